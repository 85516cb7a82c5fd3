package app.listener;

import android.util.Log;
import android.widget.Toast;

import id.kubuku.kbk26725cb.main.NewsDetail;

import org.json.JSONObject;

import broadcast.LocalBroadcastHelper;
import common.BroadcastSender;
import text.HtmlHelper;
import util.CornerRadiusTransformation;
import util.ResponseListener;

public final class NewsDetailApiListener implements ResponseListener {

    public final NewsDetail detail;

    public NewsDetailApiListener(NewsDetail dtl) {
        detail = dtl;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            Log.d("[BOOKAPP]", response.toString());
            int code = response.getInt("code");
            if (code == 200) {
                JSONObject data = response.getJSONObject("data");
                com.squareup.picasso.t0_2 picHeader = detail.imageLoader.picasso()
                        .d(data.getString("pic_header"));
                picHeader.c = true;
                picHeader.a();
                picHeader.h(new CornerRadiusTransformation(22, 0));
                picHeader.e(detail.headerImage, null);
                detail.titleText.setText(data.getString("title"));
                detail.dateText.setText(data.getString("tgl_tayang"));
                detail.authorText.setText(data.getString("nama"));
                detail.contentText.setText(HtmlHelper.fromHtml(data.getString("news"), 0));
            } else {
                Toast.makeText(detail.context,
                        response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onSessionExpired(JSONObject object) {
        BroadcastSender.sendBroadcast("BROADCAST_LOGOUT",
                LocalBroadcastHelper.getInstance(detail.context));
    }
}
