/*
 * Gives each Robolectric test a new stub server and saves its base address under
 * JsonUtils.SERVER_URL, so the app's requests reach that server. startServer runs before each test
 * and stopServer after it, so server state is never shared between tests. Subclasses call login()
 * to seed a member session and waitFor() to pump the main looper until asynchronous replies have
 * been handled.
 */
package id.kubuku.kbk26725cb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import util.JsonUtils;

/** Starts the stub server on a free port and points the app's address setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application context;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base() then reports the address actually bound.
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the address is stored before any activity in the test
        // reads it.
        context.getSharedPreferences(JsonUtils.PREFS, 0).edit().putString(JsonUtils.SERVER_URL, server.base()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves member ani's session as a login would. */
    protected void login() {
        JsonUtils utils = new JsonUtils(context);
        // saveUser stores the user record; the editor writes that follow add the session token and
        // identity keys, and FoundationTest shows that requests made after this call identify the
        // member.
        utils.saveUser(new String[]{"1", "1", "ani@mail.example", "Ani Lestari", "member", "-"});
        utils.editor.putString("TOKEN", "tok-ani").putString("ID_USER", "1").putString("USERNAME", "ani@mail.example")
                .putString("NAMA", "Ani Lestari").commit();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The looper is idled before each check so posted callbacks run. The deadline is only
        // tested after a failed check, so a condition that already holds never times out. The 10
        // ms sleep gives background request threads time to post their results.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric removes the intent from its queue as it returns it, so successive calls give the
     * started activities in order, then null.
     */
    protected Intent nextStarted() {
        return shadowOf(context).getNextStartedActivity();
    }
}
