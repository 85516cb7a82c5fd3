/*
 * Drives the launch screens SplashEx and Splash through permissions, the server's config, session
 * checks and offline starts, and checks which screen each run opens. start() marks the intro as
 * seen and grants both permissions before building SplashEx. next() and until() run the main
 * looper in 100 ms steps, so work the splash posts for later gets its turn, and next() returns the
 * first activity that appears. offline() marks the default network inactive for the starts that
 * follow.
 */
package id.kubuku.kbk26725cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.main.IntroPage;
import id.kubuku.kbk26725cb.main.Login;
import id.kubuku.kbk26725cb.main.Main;
import id.kubuku.kbk26725cb.main.OfflineShelf;
import id.kubuku.kbk26725cb.main.Splash;
import id.kubuku.kbk26725cb.main.SplashEx;
import id.kubuku.kbk26725cb.main.SubMain;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.JsonUtils;

public class StartTest extends AppTestBase {
    /**
     * The two permissions granted up front, so start() skips the request step.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    JsonUtils prefs() {
        // A new JsonUtils on each call, so reads see whatever the app has committed since.
        return new JsonUtils(context);
    }

    /** Launches the launcher as a returning user (intro seen, permissions granted). */
    SplashEx start() {
        prefs().editor.putBoolean("INTRO_SHOWN", true).commit();
        shadowOf(context).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(SplashEx.class).setup().get();
    }

    /** Runs the main looper, its clock too, until the next activity is started. */
    Intent next() {
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda. Each poll takes one queued activity, so
        // the first non-null one is returned.
        until(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    static void until(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll advances the main looper's clock by 100 ms and runs the tasks that fall
            // due, so delayed steps move forward while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    void offline() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
    }

    @Test
    public void permissionsThenConfigThenLogin() throws Exception {
        prefs().editor.putBoolean("INTRO_SHOWN", true).commit();
        SplashEx splash = Robolectric.buildActivity(SplashEx.class).setup().get();
        // Without granted permissions SplashEx requests them, and the system permission screen is
        // queued as a started activity. nextStarted() discards it so that next() sees the real
        // launch.
        var request = shadowOf(splash).getLastRequestedPermission();
        nextStarted(); // the system's permission screen
        shadowOf(context).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Login.class.getName(), target(next()));
        // Config loading must store MAX_DAY 7, an occupation list containing Mahasiswa and a
        // splash logo path ending in logo_login.png, and fill the progress bar. The logo file
        // itself appears later, so the last check polls.
        assertEquals("7", prefs().getString("MAX_DAY"));
        assertTrue(prefs().getOccupations().contains("Mahasiswa"));
        assertTrue(prefs().preferences.getString("SPLASH_LOGO", "").endsWith("logo_login.png"));
        assertEquals(splash.progressBar.getMax(), splash.progressBar.getProgress());
        until(() -> new File(context.getFilesDir(), "logo_login.png").exists());
    }

    @Test
    public void configBranches() throws Exception {
        // A non-empty maintenance message is shown as a toast and stops the start: even three more
        // seconds of looper time launch nothing. Clearing it and removing max_hari lets the next
        // start reach Login.
        server.data.getJSONObject("config").put("maintenance", "Server under maintenance");
        start();
        until(() -> "Server under maintenance".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());

        server.data.getJSONObject("config").put("maintenance", "").remove("max_hari");
        start();
        assertEquals(Login.class.getName(), target(next()));
    }

    @Test
    public void sessionOpensMainScreen() throws Exception {
        login();
        SplashEx splash = start();
        assertEquals(Main.class.getName(), target(next()));
        assertTrue(splash.profileLoaded);
        // The saved session is refreshed: the stored token no longer equals tok-ani and matches
        // users[0].token on the server.
        assertNotEquals("tok-ani", prefs().getKeyToken());
        assertEquals(prefs().getKeyToken(), server.data.getJSONArray("users").getJSONObject(0).getString("token"));

        // no saved user row: logs in again by the token; SUB_ACCESS picks SubMain
        new DatabaseHelper(context).getWritableDatabase().delete("user", null, null);
        prefs().editor.putBoolean("SUB_ACCESS", true).commit();
        splash = start();
        assertEquals(SubMain.class.getName(), target(next()));
        // loggedIn and the offline-login flag show that the token login ran and was saved.
        assertTrue(splash.loggedIn);
        assertTrue(prefs().hasOfflineLogin());

        // a refused token logs out through the receiver and opens Login
        prefs().setNewToken("tok-wrong");
        start();
        Intent intent = next();
        assertEquals(Login.class.getName(), target(intent));
        // FLAG_ACTIVITY_CLEAR_TASK means Login replaces the whole task. The stored token becomes
        // '-'.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("-", prefs().getKeyToken());
    }

    @Test
    public void offlineStart() {
        offline();
        SplashEx splash = start();
        // Offline with no session, the splash only shows 'You are offline' and starts nothing.
        // Back asks for confirmation, and its positive button finishes the screen once the looper
        // runs.
        until(() -> "You are offline".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        splash.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());

        login();
        start();
        // After a login, an offline start opens OfflineShelf instead of waiting.
        assertEquals(OfflineShelf.class.getName(), target(next()));
    }

    @Test
    public void olderSplash() {
        login();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Main.class.getName(), target(next()));
        // The older Splash registers a network callback. Calling onLost and then onAvailable on it
        // produces the offline and online toasts in turn.
        var callbacks = shadowOf(context.getSystemService(ConnectivityManager.class)).getNetworkCallbacks();
        callbacks.iterator().next().onLost(null);
        until(() -> "You are offline".equals(ShadowToast.getTextOfLatestToast()));
        callbacks.iterator().next().onAvailable(null);
        until(() -> "You are online".equals(ShadowToast.getTextOfLatestToast()));

        offline();
        new DatabaseHelper(context).getWritableDatabase().execSQL(
                "INSERT INTO borrow(id_pinjam, id_user) VALUES(?, ?)", new Object[]{"9", "ani@mail.example"});
        Robolectric.buildActivity(Splash.class).setup();
        // Offline, with a borrow row for ani, Splash opens OfflineShelf.
        assertEquals(OfflineShelf.class.getName(), target(next()));
    }

    @Test
    public void firstStartShowsIntro() {
        shadowOf(context).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(SplashEx.class).setup();
        Intent intent = next();
        // Without INTRO_SHOWN the first start opens IntroPage and sets the flag. The intro's web
        // view loads /api/wl/intro from the server, and its start button leads to Login.
        assertEquals(IntroPage.class.getName(), target(intent));
        assertTrue(prefs().preferences.getBoolean("INTRO_SHOWN", false));
        IntroPage intro = Robolectric.buildActivity(IntroPage.class, intent).setup().get();
        assertEquals(server.base() + "/api/wl/intro", shadowOf(intro.webView).getLastLoadedUrl());
        intro.findViewById(R.id.startButton).performClick();
        assertEquals(Login.class.getName(), target(next()));
    }
}
