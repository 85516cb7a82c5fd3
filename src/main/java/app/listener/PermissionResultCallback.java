/*
 * Decides the next splash step after a multiple-permission request from SplashEx. Permissions that
 * still warrant a rationale are requested again through permissionRequester. If there are none but
 * some permissions remain ungranted, SplashEx.proceed runs. If every asked permission is granted,
 * SplashEx.navigate runs.
 */
package app.listener;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import id.kubuku.kbk26725cb.main.SplashEx;

import java.util.ArrayList;
import java.util.Map;

/**
 * ActivityResultCallback untuk contract RequestMultiplePermissions.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

    public final SplashEx splash;

    public PermissionResultCallback(SplashEx activity) {
        this.splash = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {

        // The permissions of this round are the result's keys, so a re-request of a few is checked
        // against those few.
        ArrayList<Boolean> grantResults = new ArrayList<>(result.values());
        String[] asked = result.keySet().toArray(new String[0]);
        ArrayList<String> deniedPermissions = new ArrayList<>();
        int i = 0;
        int counter = 0;

        // The Boolean values are never read: grantResults only supplies the loop bound, and each
        // permission's state is checked again against the system.
        for (; i < grantResults.size(); ++i) {
            // A rationale is due when a permission was denied but is not blocked from further
            // prompts, so only those permissions are asked again. Any other ungranted permission
            // only raises the counter.
            if (splash.shouldShowRequestPermissionRationale(asked[i])) {
                deniedPermissions.add(asked[i]);
            } else if (ContextCompat.checkSelfPermission(splash.context, asked[i]) != PackageManager.PERMISSION_GRANTED) {
                ++counter;
            }
        }

        if (deniedPermissions.size() > 0) {

            int count = deniedPermissions.size();
            String[] arrayOfNotGranted = new String[count];

            for (int index = 0; index < count; ++index) {
                arrayOfNotGranted[index] = deniedPermissions.get(index);
            }

            if (count > 0) {
                splash.permissionRequester.launch(arrayOfNotGranted);
            } else {
                SplashEx.proceed(splash);
            }

        } else if (counter > 0) {
            SplashEx.proceed(splash);
        } else {
            SplashEx.navigate(splash);
        }
    }
}
