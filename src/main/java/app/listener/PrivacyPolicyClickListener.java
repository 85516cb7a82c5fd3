/*
 * When the sign-up screen's link is tapped, opens the privacy policy address stored in the
 * database. A stored value of "-" means there is none, and nothing happens.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.SignUpEx;

public final class PrivacyPolicyClickListener implements View.OnClickListener{
    public final SignUpEx activity;

    public PrivacyPolicyClickListener(SignUpEx activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        SignUpEx a = this.activity;
        String privacy_url = a.dbHelper.getPrivacyPolicy();
        if(!privacy_url.equals("-")){
            try {
                w.d_2 intentBuilder = new w.d_2();
                // The primary colour is forced fully opaque before it goes into the builder; for
                // example, 0x00336699 becomes 0xff336699.
                int color = ContextCompat.getColor(a.context, R.color.primary_color);
                // toolbar color with full alpha
                Integer toolbarColor = new w.a_2().a = color | 0xff000000;
                intentBuilder.c = new w.b_2(toolbarColor, null, null, null).b();
                w.e_2 customTabsIntent = intentBuilder.a();
                SignUpEx context = a.context;
                Uri uri = Uri.parse(privacy_url);
                // The parsed address is set as the data of the intent taken from the built object
                // before it is passed to l0.a_2.b.
                Intent intent = customTabsIntent.a_3;
                intent.setData(uri);
                l0.a_2.b(context, intent, customTabsIntent.b);
            }catch (Exception e){
                e.printStackTrace();
                // Any failure on that path falls back to a plain ACTION_VIEW intent for the same
                // address.
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_url)));
            }
        }
    }
}
