/*
 * The start command (see README "Start"): starts the stub server, points the app's address setting
 * at it and launches the launcher SplashEx under Robolectric as a user would, then follows each
 * activity that is started and prints each screen and the texts it shows. First a fresh install
 * (the intro, then Login), then a start with member ani's saved session (the main screen), then
 * one with partner member budi's (the home feed SubMain).
 * Its name does not end in Test, so the default test run skips it.
 */
package server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.IntroPage;
import id.kubuku.kbk26725cb.main.SplashEx;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        JsonUtils utils = new JsonUtils(app);
        utils.editor.putString(JsonUtils.SERVER_URL, server.base()).commit();
        // the user allows what the launcher asks for
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        System.out.println("Stub server: " + server.base());

        System.out.println("\n== First start, no saved session");
        follow(app, new Intent(app, SplashEx.class));

        System.out.println("\n== Start with member ani's saved session");
        utils.saveUser(new String[]{"1", "1", "ani@mail.example", "Ani Lestari", "member", "-"});
        utils.editor.putString("TOKEN", "tok-ani").putString("ID_USER", "1").putString("USERNAME", "ani@mail.example").commit();
        follow(app, new Intent(app, SplashEx.class));

        System.out.println("\n== Start with partner member budi's saved session (SUB_ACCESS, as the mitra reply leaves it)");
        utils.saveUser(new String[]{"1", "2", "budi@mail.example", "Budi Santoso", "member", "-"});
        utils.editor.putString("TOKEN", "tok-budi").putString("ID_USER", "2").putString("USERNAME", "budi@mail.example").putBoolean("SUB_ACCESS", true).commit();
        follow(app, new Intent(app, SplashEx.class));
        server.stop();
    }

    /** Opens each started screen in turn and prints it; on the intro page the user taps Start. */
    static void follow(Application app, Intent intent) throws Exception {
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("Screen " + screen.getClass().getSimpleName() + ":");
            print(screen.getWindow().getDecorView());
            if (intent == null && screen instanceof IntroPage) {
                System.out.println("  (tap Start)");
                screen.findViewById(R.id.startButton).performClick();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("  page " + ((WebView) view).getUrl());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
