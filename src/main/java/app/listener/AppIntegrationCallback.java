/*
 * Handles the server reply for the integration screen. It always hides the loading indicators
 * first. On code 200 it shows the content and fills the shared apps list from the "data" array. On
 * any other code it shows the error layout with the server's "msg" and wires the retry button. An
 * authentication failure shows a snackbar and broadcasts BROADCAST_LOGOUT.
 */
package app.listener;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import util.ResponseListener;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AppIntegration;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppIntegrationCallback implements ResponseListener {

    public final AppIntegration integration;

    public AppIntegrationCallback(AppIntegration integration) {
        this.integration = integration;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        integration.progressBar.setVisibility(View.GONE);
        integration.loadingLabel.setVisibility(View.GONE);
        try {
            if (response.getInt("code") == 200) {
                integration.contentView.setVisibility(View.VISIBLE);
                JSONArray data = response.getJSONArray("data");
                // An empty array leaves the list and adapter untouched.
                if (data.length() > 0) {
                    integration.jsonUtils.fillList(integration.apps, data);
                    integration.adapter.notifyDataSetChanged();
                }
            } else {
                integration.errorLayout.setVisibility(View.VISIBLE);
                integration.errorMessage.setText(response.getString("msg"));
                integration.retryButton.setOnClickListener(new IntegrationRetryListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        Snackbar.make(integration.contentView, integration.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(integration.context));
    }
}
