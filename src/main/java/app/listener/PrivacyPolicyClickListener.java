/*
 * When the sign-up screen's link is tapped, opens the privacy policy address stored in the
 * database. A stored value of "-" means there is none, and nothing happens.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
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
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                // The primary colour is forced fully opaque before it goes into the builder; for
                // example, 0x00336699 becomes 0xff336699.
                int color = ContextCompat.getColor(a.context, R.color.primary_color);
                // toolbar color with full alpha
                Integer toolbarColor = color | 0xff000000;
                intentBuilder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build());
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                SignUpEx context = a.context;
                Uri uri = Uri.parse(privacy_url);
                // The parsed address is set as the data of the intent taken from the built object
                // before it is passed to ContextCompat.startActivity.
                Intent intent = customTabsIntent.intent;
                intent.setData(uri);
                ContextCompat.startActivity(context, intent, customTabsIntent.startAnimationBundle);
            }catch (Exception e){
                e.printStackTrace();
                // Any failure on that path falls back to a plain ACTION_VIEW intent for the same
                // address.
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_url)));
            }
        }
    }
}
