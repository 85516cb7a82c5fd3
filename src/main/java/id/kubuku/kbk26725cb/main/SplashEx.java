/*
 * Launcher that requests camera and storage permissions and then runs the start sequence. If any
 * permission is missing, permissionRequester asks for all of them and PermissionResultCallback
 * takes over; otherwise navigate starts SplashInitTask on a new thread. proceed fetches the
 * configuration for SplashConfigResponse, and loadProfile either refreshes the profile or logs in
 * again by token. splashTimer, once started, reports progress every 100 ms for 1.5 s and then
 * calls openNext. handlePendingAction shows the intro page and records that it has been shown.
 */
package id.kubuku.kbk26725cb.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listener.PermissionResultCallback;
import app.listener.SplashConfigResponse;
import app.listener.SplashExitListener;
import app.listener.SplashInitTask;
import app.listener.SplashLoginListener;
import app.listener.SplashProfileResponse;
import app.listener.SplashProgressListener;
import id.kubuku.kbk26725cb.R;
import okhttp3.FormBody;
import util.JsonUtils;

/** The launcher: asks for permissions, checks the network, loads the configuration and the profile, then opens the next screen. */
public class SplashEx extends AppCompatActivity {
    /**
     * Length of the splash timer in milliseconds.
     */
    public static final long SPLASH_TIME = 1500;
    public final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    public Context context;
    public JsonUtils utils;
    public ActivityResultLauncher<String[]> permissionRequester;
    public ImageView logoImage;
    public ProgressBar progressBar;
    public CountDownTimer splashTimer;
    /**
     * hasPendingAction stays true until INTRO_SHOWN has been saved.
     */
    public boolean hasPendingAction, profileLoaded, loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ex);
        context = this;
        utils = new JsonUtils(this);
        logoImage = findViewById(R.id.logoImage);
        progressBar = findViewById(R.id.progressBar);
        // the intro page is the pending action of a first start
        hasPendingAction = !utils.preferences.getBoolean("INTRO_SHOWN", false);
        var progress = new SplashProgressListener(this);
        splashTimer = new CountDownTimer(SPLASH_TIME, 100) {
            @Override
            public void onTick(long left) {
                // Elapsed time is SPLASH_TIME minus the time left, so with 900 ms left the
                // progress is 600 of 1500.
                progress.onProgress(SPLASH_TIME - left, SPLASH_TIME);
            }

            @Override
            public void onFinish() {
                // onFinish reports full progress itself, since the last tick may come before the
                // time is up.
                progress.onProgress(SPLASH_TIME, SPLASH_TIME);
                openNext(SplashEx.this);
            }
        };
        // Back asks for confirmation, and SplashExitListener handles a yes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                new AlertDialog.Builder(context).setMessage(R.string.exit_confirm)
                        .setPositiveButton(R.string.yes, new SplashExitListener(SplashEx.this))
                        .setNegativeButton(R.string.no, null).show();
            }
        });
        permissionRequester = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));
        // The first missing permission stops the loop, and the whole array is requested, so with
        // camera granted and storage missing both are asked for.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionRequester.launch(permissions);
                // Returning here skips navigate; PermissionResultCallback continues from the
                // result.
                return;
            }
        }
        navigate(this);
    }

    public static void navigate(SplashEx a) {
        new Thread(new SplashInitTask(a)).start();
    }

    public static void proceed(SplashEx a) {
        a.utils.getRequest("https://books.example/api/wl/config", new SplashConfigResponse(a), null);
    }

    /** Refreshes the profile; with a token but no saved user row, logs in again by the token first. */
    public static void loadProfile(SplashEx a) {
        if (a.utils.hasOfflineLogin()) {
            a.utils.getRequest("https://books.example/api/wl/profile", new SplashProfileResponse(a), null);
        } else {
            // Without an offline login, the saved USERNAME is posted to the token login and
            // SplashLoginListener takes the reply.
            a.utils.post("https://books.example/api/wl/loginToken",
                    new FormBody.Builder().add("user", a.utils.getString("USERNAME")).build(), new SplashLoginListener(a), null);
        }
    }

    public static void handlePendingAction(SplashEx a) {
        // The flag is saved before the intro opens, so a later start skips it; apply writes it in
        // the background.
        a.utils.editor.putBoolean("INTRO_SHOWN", true).apply();
        a.startActivity(new Intent(a, IntroPage.class));
        a.finish();
    }

    /** Login without a session, else the main screen the session's SUB_ACCESS names. */
    public static void openNext(Activity a) {
        var utils = new JsonUtils(a);
        // A key token of "-" means no session and leads to Login; otherwise SUB_ACCESS true leads
        // to SubMain, and false or unset leads to Main.
        Class<?> next = utils.getKeyToken().equals("-") ? Login.class
                : utils.preferences.getBoolean("SUB_ACCESS", false) ? SubMain.class : Main.class;
        a.startActivity(new Intent(a, next));
        // Finishing the calling screen keeps Back from returning to it.
        a.finish();
    }
}
