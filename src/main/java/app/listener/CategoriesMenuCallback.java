/*
 * Reply handler for the category menu: code 200 hands the whole reply to Categories.showMenu, and
 * any other code toasts "msg".
 */
package app.listener;

import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import id.kubuku.kbk26725cb.main.Categories;
import util.BroadcastSender;
import util.ResponseListener;

/**
 * Shows the category menu the server sent, or its message.
 */
public final class CategoriesMenuCallback implements ResponseListener {
    public final Categories categories;

    public CategoriesMenuCallback(Categories categories) {
        this.categories = categories;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // getInt throws when "code" is missing, which lands in the catch and is only logged.
            if (response.getInt("code") == 200) categories.showMenu(response);
            else Toast.makeText(categories.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        // Shows no message; BROADCAST_LOGOUT goes out over LocalBroadcastManager for the logout
        // handling.
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(categories.context));
    }
}
