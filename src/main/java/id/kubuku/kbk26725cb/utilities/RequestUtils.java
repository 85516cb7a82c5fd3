/*
 * Builds a JsonUtils and a Reply bound to the requested broadcast action on each start. A method
 * of exactly "POST" sends the parameters map as a form body, and anything else, including a
 * missing method, sends a GET. Both outcomes reach the receiver in the same way.
 */
package id.kubuku.kbk26725cb.utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONObject;

import util.JsonUtils;
import util.ResponseListener;

/**
 * Runs the request its Intent describes (url, method, parameters) and answers with a local
 * broadcast of the Intent's "broadcast" action carrying the reply as extra "result".
 */
public final class RequestUtils extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JsonUtils utils = new JsonUtils(this);
        Reply reply = new Reply(this, intent.getStringExtra("broadcast"));
        if ("POST".equals(intent.getStringExtra("method"))) {
            FormBody.Builder body = new FormBody.Builder();
            // This extra must be a HashMap of strings; a POST without it fails with a
            // NullPointerException at entrySet.
            HashMap<String, String> parameters = (HashMap<String, String>) intent.getSerializableExtra("parameters");
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            utils.post(intent.getStringExtra("url"), body.build(), reply, null);
        } else {
            utils.getRequest(intent.getStringExtra("url"), reply, null);
        }
        return START_NOT_STICKY;
    }

    static final class Reply implements ResponseListener {
        final Context context;
        final String action;

        Reply(Context context, String action) {
            this.context = context;
            this.action = action;
        }

        @Override
        public void handleResponse(JSONObject response) {
            // The JSON travels as a string, so receivers must parse the "result" extra back
            // themselves.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra("result", response.toString()));
        }

        @Override
        public void handleError(JSONObject response) {
            // A 401 reply, the only case JsonUtils routes here, is broadcast exactly like a normal
            // reply.
            handleResponse(response);
        }
    }
}
