/*
 * Checks the account screens after a login: editing the profile and password in AccountDetails,
 * listing, removing and adding reading partners in ReadingPartner, and the error-then-retry path
 * of AppIntegration. Results are read back from the server's JSON data, where users entry 0 is the
 * logged-in user ani, and from fields the activities expose. Snackbar text is read through the
 * material library's snackbar_text id. The QR flow is driven by answering the scan activity's
 * result by hand with scan().
 */
package id.kubuku.kbk26725cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import id.kubuku.kbk26725cb.main.AccountDetails;
import id.kubuku.kbk26725cb.main.AppIntegration;
import id.kubuku.kbk26725cb.main.ReadingPartner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import util.JsonUtils;

public class ProfileTest extends AppTestBase {
    /**
     * Returns an empty string while no snackbar is on screen, so a waitFor condition can compare
     * it repeatedly with no null check.
     */
    static String snack(Activity a) {
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? "" : t.getText().toString();
    }

    JSONObject ani() throws Exception {
        // Reads users[0] again on each call, so assertions see the values as they stand after the
        // app's save requests.
        return server.data.getJSONArray("users").getJSONObject(0);
    }

    @Test
    public void editsProfileAndPassword() throws Exception {
        login();
        // A one-element array lets the anonymous receiver count BROADCAST_BIODATA messages,
        // because a local variable captured by it must be effectively final.
        int[] biodata = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                biodata[0]++;
            }
        }, new IntentFilter("BROADCAST_BIODATA"));
        AccountDetails a = Robolectric.buildActivity(AccountDetails.class).setup().get();
        // The form is filled asynchronously. The phone and gender 'P' checks hold only once the
        // name has arrived.
        waitFor(() -> a.fullnameField.getText().toString().equals("Ani Lestari"));
        assertEquals("08123456789", a.phoneField.getText().toString());
        assertEquals("P", a.gender);
        // Checking maleLabel recolours it, and as the save shows, it switches the gender sent to
        // 'L'.
        a.maleLabel.setChecked(true);
        assertEquals(ContextCompat.getColor(a, R.color.primary_dark_color), a.maleLabel.getCurrentTextColor());
        a.phoneField.requestFocus();
        assertEquals(ContextCompat.getColor(a, R.color.primary_dark_color), a.phoneLabel.getCurrentTextColor());
        a.passwordToggle.performClick();
        assertNull(a.passwordField.getTransformationMethod());

        a.fullnameField.setText("Ani L.");
        // Before any password is typed, a save changes the name and gender but keeps the stored
        // password 'Rahasia#1'.
        a.saveButton.performClick();
        // Waiting for both the broadcast count and the re-enabled button makes sure the request
        // has finished before the server data is read.
        waitFor(() -> biodata[0] == 1 && a.saveButton.isEnabled());
        assertEquals("Ani L.", ani().getString("nama"));
        assertEquals("L", ani().getString("gender"));
        assertEquals("Rahasia#1", ani().getString("password"));

        a.passwordField.setText("Baru#2024x");
        a.retypePasswordField.setText("Baru#2024y");
        // With a mismatched retype the save is refused straight away and the button stays enabled.
        // The count reaches only 2 after the matching save, which also stores the new password.
        a.saveButton.performClick();
        assertTrue(a.saveButton.isEnabled());
        a.retypePasswordField.setText("Baru#2024x");
        a.saveButton.performClick();
        waitFor(() -> biodata[0] == 2 && a.saveButton.isEnabled());
        assertEquals("Baru#2024x", ani().getString("password"));
    }

    @Test
    public void partnersListRemoveAndAddByQr() throws Exception {
        login();
        // Gives any data source an empty MediaInfo, so MediaPlayer calls made by the screen find
        // media info in Robolectric's shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ReadingPartner a = Robolectric.buildActivity(ReadingPartner.class).setup().get();
        waitFor(() -> a.partners.size() == 1);
        assertEquals("Budi Santoso", a.partners.get(0).get("nama"));

        // The first RecyclerView child is budi's row. Removing him needs the confirm dialog's
        // positive button. The wait covers the server list, the loading flag and the local list
        // all emptying.
        View row = ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.partnerList)).getChildAt(0);
        row.findViewById(R.id.removeButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.data.optJSONArray("partners").length() == 0 && !a.loading && a.partners.isEmpty());

        a.findViewById(R.id.scanButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // A denied camera permission must show camera_permission_denied in a snackbar.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> snack(a).equals(a.getString(R.string.camera_permission_denied)));
        // the permission request is the only screen started: no scan without the camera
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // With the camera granted, each scan opens CaptureActivity. A cancelled scan sends no code
        // back. An unknown code shows 'The QR code is not recognised', and budi's code adds him
        // again with id_friend 2.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        scan(a, Activity.RESULT_CANCELED, null);
        scan(a, Activity.RESULT_OK, "KBK-QR-NOBODY");
        waitFor(() -> snack(a).equals("The QR code is not recognised"));
        scan(a, Activity.RESULT_OK, "KBK-QR-BUDI-19C2");
        waitFor(() -> a.partners.size() == 1 && !a.loading);
        assertEquals("2", a.partners.get(0).get("id_friend"));
    }

    /** Taps scan and answers the library's scan screen as the camera would. */
    static void scan(ReadingPartner a, int resultCode, String code) {
        a.findViewById(R.id.scanButton).performClick();
        // getNextStartedActivityForResult removes the intent from the queue, so each scan() takes
        // exactly the launch its own click caused. The code goes back under zxing's
        // Intents.Scan.RESULT key.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, resultCode, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    @Test
    public void integrationErrorThenRetry() {
        login();
        // Pointing SERVER_URL at port 1 on localhost makes the first load fail. commit() writes
        // the preference synchronously, so the activity built next already reads it.
        context.getSharedPreferences(JsonUtils.PREFS, 0).edit().putString(JsonUtils.SERVER_URL, "http://127.0.0.1:1").commit();
        AppIntegration a = Robolectric.buildActivity(AppIntegration.class).setup().get();
        waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        // Restoring the server address before the retry lets the second load return two apps and
        // replace errorLayout with contentView.
        context.getSharedPreferences(JsonUtils.PREFS, 0).edit().putString(JsonUtils.SERVER_URL, server.base()).commit();
        a.retryButton.performClick();
        waitFor(() -> a.apps.size() == 2 && a.contentView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.errorLayout.getVisibility());
    }
}
