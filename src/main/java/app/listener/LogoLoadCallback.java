/*
 * Picasso callback of the splash logo. When the logo has loaded it keeps a copy of it in the app's
 * files under the name taken from its address, so screens can show it without the network.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.squareup.picasso.Callback;

import java.io.File;
import java.io.FileOutputStream;

public final class LogoLoadCallback implements Callback {
    public final SplashConfigResponse response;
    public final String filename;

    public LogoLoadCallback(SplashConfigResponse response, String filename) {
        this.response = response;
        this.filename = filename;
    }

    @Override
    public final void onSuccess() {
        try (FileOutputStream out = new FileOutputStream(new File(response.splash.getFilesDir(), filename))) {
            ((BitmapDrawable) response.splash.logoImage.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Exception e) {
        e.printStackTrace();
    }
}
