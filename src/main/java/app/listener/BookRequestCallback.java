/*
 * Reply handler for the book request form, reached through the BookRequestSubmitter that sent it.
 * It hides the progress bar first. On code 200 it clears the title, author, publisher, year and
 * description inputs, confirms with a snackbar and shows the form again. Any other code shows the
 * error layout with the server's "msg". An auth failure warns and broadcasts a logout.
 */
package app.listener;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import util.ResponseListener;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.BookRequest;

import org.json.JSONObject;

public final class BookRequestCallback implements ResponseListener {

    public final BookRequestSubmitter host;

    public BookRequestCallback(BookRequestSubmitter host) {
        this.host = host;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            host.activity.progressBar.setVisibility(View.GONE);

            // A missing or non-integer code throws into the outer catch after the progress bar is
            // already hidden, so no layout is shown.
            int code = response.getInt("code");
            BookRequest activity = host.activity;
            try {
                if (code == 200) {
                    activity.titleInput.setText("");
                    activity.authorInput.setText("");
                    activity.publisherInput.setText("");
                    activity.yearInput.setText("");
                    activity.descriptionInput.setText("");
                    Snackbar.make(activity.contentView, activity.getString(R.string.successfully_submitted), Snackbar.LENGTH_SHORT).show();
                    // The inputs are cleared before the form is shown again, so the next request
                    // starts blank.
                    activity.contentView.setVisibility(View.VISIBLE);
                } else {
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.errorMessage.setText(response.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        BookRequest activity = host.activity;
        Snackbar.make(activity.contentView, activity.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(host.activity.context));
    }
}
