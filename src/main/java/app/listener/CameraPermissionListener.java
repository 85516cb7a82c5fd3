/*
 * Handles a tap that needs the camera. If the CAMERA runtime permission is already granted, it
 * opens the camera on the reading partner screen. Otherwise it starts the permission request
 * through that screen's launcher and does not open the camera.
 */
package app.listener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import id.kubuku.kbk26725cb.main.ReadingPartner;

public final class CameraPermissionListener implements View.OnClickListener {
    public final ReadingPartner partner;

    public CameraPermissionListener(ReadingPartner partner) {
        this.partner = partner;
    }

    @Override
    public final void onClick(View view) {
        var readingPartner = this.partner;
        // Any result other than PERMISSION_GRANTED takes the request path, so each tap made while
        // the permission is denied launches the request again.
        int checkPermission = ContextCompat.checkSelfPermission(readingPartner.context, Manifest.permission.CAMERA);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            readingPartner.openCamera();
        }
        else {
            readingPartner.permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }
}
