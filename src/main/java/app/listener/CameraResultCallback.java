/*
 * Handles the camera activity's result for the SignUpEx screen. When the result code is RESULT_OK,
 * it reads the bitmap stored under "data" in the returned intent's extras and shows it in that
 * screen's photo view.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import id.kubuku.kbk26725cb.main.SignUpEx;

/**
 * ActivityResultCallback untuk android Camera intent result.
 */
public final class CameraResultCallback implements ActivityResultCallback<ActivityResult> {

    public final SignUpEx signUp;

    public CameraResultCallback(SignUpEx activity) {
        this.signUp = activity;
    }

    @Override
    public void onActivityResult(ActivityResult camera) {

        if (camera.getResultCode() == Activity.RESULT_OK) {

            Intent data = camera.getData();
            Bundle extras = data.getExtras();
            Bitmap imageBitmap = (Bitmap) extras.get("data");
            signUp.photoView.setImageBitmap(imageBitmap);
            // Marks that a photo is now set. Any other result code skips this, so the flag keeps
            // its earlier value.
            signUp.photoSelected = true;

        }

    }
}
