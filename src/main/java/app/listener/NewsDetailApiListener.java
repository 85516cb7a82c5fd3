/*
 * Fills the news detail screen from the server's reply: on code 200 it loads the header image and
 * sets title, date, author and body text; any other code shows the server message in a toast. An
 * error reply broadcasts a logout request.
 */
package app.listener;

import android.util.Log;
import android.widget.Toast;

import id.kubuku.kbk26725cb.main.NewsDetail;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import androidx.core.text.HtmlCompat;
import util.CornerRadiusTransformation;
import util.ResponseListener;

public final class NewsDetailApiListener implements ResponseListener {

    public final NewsDetail detail;

    public NewsDetailApiListener(NewsDetail dtl) {
        detail = dtl;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // The full reply is written to the debug log on every call.
            Log.d("[BOOKAPP]", response.toString());
            int code = response.getInt("code");
            if (code == 200) {
                JSONObject data = response.getJSONObject("data");
                com.squareup.picasso.RequestCreator picHeader = detail.imageLoader.getPicasso()
                        .load(data.getString("pic_header"));
                picHeader.fit();
                picHeader.centerCrop();
                picHeader.transform(new CornerRadiusTransformation(22, 0));
                picHeader.into(detail.headerImage, null);
                detail.titleText.setText(data.getString("title"));
                detail.dateText.setText(data.getString("tgl_tayang"));
                detail.authorText.setText(data.getString("nama"));
                // The "news" field is HTML, rendered in legacy mode, which separates block
                // elements with blank lines.
                detail.contentText.setText(HtmlCompat.fromHtml(data.getString("news"), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                Toast.makeText(detail.context,
                        response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // A missing field stops the update midway; views set before it keep their new text and
            // the rest keep their old text.
            ex.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject object) {
        BroadcastSender.send("BROADCAST_LOGOUT",
                LocalBroadcastManager.getInstance(detail.context));
    }
}
