/*
 * Applies the server's rating reply to DetailBook. A failed request shows an authentication error
 * and asks for logout.
 */
package app.listener;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DetailBook;

import org.json.JSONObject;

import util.ResponseListener;
import util.BroadcastSender;

public final class DetailBookResponseHandler implements ResponseListener {
    public final DetailBook book;

    public DetailBookResponseHandler(DetailBook book){
        this.book = book;
    }

    @Override
    public final void handleResponse(JSONObject response){
        DetailBook b = this.book;
        try{
            // Loading is hidden before the code is read, so it disappears even when parsing fails
            // or the code is not 200.
            DetailBook.hideLoading(b);
            int code = response.getInt("code");
            if(code == 200) {
                final int rating = response.getInt("rate");
                b.ratingText.setText(String.valueOf(rating));
                int total = response.getInt("total");
                // A total of 0 shows the rate prompt only when baca is above 0, and otherwise
                // leaves the prompt as it was; any other total hides it.
                if(total == 0){
                    int baca = response.getInt("baca");
                    if (baca > 0) {
                        b.ratePrompt.setVisibility(View.VISIBLE);
                    }
                } else{
                    b.ratePrompt.setVisibility(View.GONE);
                }
            }
        } catch (Exception e){
            BroadcastSender.logException(e, "[DIGILIB]");
        }
    }

    @Override
    public final void handleError(JSONObject error){
        DetailBook b = this.book;
        // The error body is never inspected; every failure is treated as lost authentication.
        Snackbar.make(b.rootView, b.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(b.context));
    }
}
