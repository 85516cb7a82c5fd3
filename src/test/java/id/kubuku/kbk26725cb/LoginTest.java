/*
 * Drives the sign-in, password-reset and registration screens through Robolectric and checks what
 * each one leaves behind: started activities and services, saved preferences, rows in the app
 * database and the server's JSON data. The static helpers find views by id in a built activity and
 * type into them, click them or read them. started() and rows() check the queue of started intents
 * and the SQLite tables. Each test builds its own screen with open(). Screens that send requests
 * are polled with waitFor before any assertion, because their replies arrive after the click has
 * returned.
 */
package id.kubuku.kbk26725cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.main.ForgotPassword;
import id.kubuku.kbk26725cb.main.Login;
import id.kubuku.kbk26725cb.main.Main;
import id.kubuku.kbk26725cb.main.SignUp;
import id.kubuku.kbk26725cb.main.SignUpEx;
import id.kubuku.kbk26725cb.main.SubMain;
import id.kubuku.kbk26725cb.utilities.SyncData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.JsonUtils;

public class LoginTest extends AppTestBase {
    /**
     * Runs the activity through its full create, start and resume sequence with setup(). Passing
     * an intent taken from nextStarted() opens the screen exactly as the app asked for it.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes view ids and strings in turn, so type(a, R.id.x, "v", R.id.y, "w") fills two fields.
     * An odd count throws ArrayIndexOutOfBoundsException on the last id, and a value of the wrong
     * type in either slot throws ClassCastException.
     */
    static void type(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Takes the next queued started activity and compares only its component class name, so each
     * call checks one launch in order. If nothing was started, nextStarted() gives null and the
     * call fails with a NullPointerException rather than an assertion error.
     */
    void started(Class<?> type) {
        assertEquals(type.getName(), nextStarted().getComponent().getClassName());
    }

    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth-first and returns true if this view or any view below it is a
     * TextView whose text equals the string exactly. It finds a message anywhere in a window when
     * the test holds no field for the view that shows it.
     */
    static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and the
        // cast is only reached for a ViewGroup. The |= keeps searching after a match, so the whole
        // tree is visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /**
     * Opens a fresh DatabaseHelper on each call. The argument is pasted straight after FROM, so a
     * caller can add a WHERE clause, as rows("borrow WHERE id_pinjam = '3' ...") does.
     * try-with-resources closes the cursor.
     */
    int rows(String table) {
        try (Cursor c = new DatabaseHelper(context).getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            return c.getCount();
        }
    }

    @Test
    public void logsInWithPasswordAndRefusesBadInput() {
        Login login = open(Login.class, null);
        // With both fields empty, one click sets both errors, so validation checks every field
        // instead of stopping at the first failure.
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.warning_empty_username), login.usernameField.getError().toString());
        assertEquals(login.getString(R.string.warning_empty_password), login.passwordField.getError().toString());
        // A wrong password passes the local checks and is refused by the server, whose reply
        // arrives later, hence the waitFor on errorLayout.
        type(login, R.id.usernameField, "ani@mail.example", R.id.passwordField, "salah");
        login.loginButton.performClick();
        waitFor(() -> login.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Username atau password salah", login.errorText.getText().toString());
        type(login, R.id.passwordField, "Rahasia#1");
        login.loginButton.performClick();
        // loggingIn is already true when the click returns, before the request has finished.
        assertTrue(login.loggingIn);
        waitFor(login::isFinishing);
        started(Main.class);
        JsonUtils utils = new JsonUtils(context);
        assertEquals("tok-ani", utils.getKeyToken());
        assertEquals("ani@mail.example", utils.getString("NIM"));
        assertTrue(utils.hasOfflineLogin());
        assertEquals(SyncData.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        // The default of true makes this assertion fail if the login never wrote SUB_ACCESS, so it
        // proves ani's login stored false.
        assertFalse(utils.preferences.getBoolean("SUB_ACCESS", true));
        // partner member budi: the mitra reply lists a partner, so the home feed opens
        Login partner = open(Login.class, null);
        type(partner, R.id.usernameField, "budi@mail.example", R.id.passwordField, "Rahasia#2");
        partner.loginButton.performClick();
        waitFor(partner::isFinishing);
        started(SubMain.class);
        // The default of false here makes the check pass only if budi's login actually wrote true.
        assertTrue(utils.preferences.getBoolean("SUB_ACCESS", false));
    }

    @Test
    public void syncDataReplacesTheSavedLoans() throws Exception {
        login();
        // Adds a loan for content 1 to the server data before the sync runs. The local 'old' row
        // inserted next must be gone afterwards, which shows that the sync replaces saved loans
        // rather than merging with them.
        server.data.getJSONArray("loans").put(new JSONObject().put("id_pinjam", "3").put("id_konten", "1").put("id_user", "1").put("tgl_balik", "2030-01-01"));
        new DatabaseHelper(context).getWritableDatabase().execSQL("INSERT INTO borrow(id_pinjam, id_user) VALUES('old', 'ani@mail.example')");
        Robolectric.buildService(SyncData.class).create().startCommand(0, 1);
        // The server loan carries no title, so a row titled 'Laskar Pelangi' shows the sync filled
        // it in. A total of one row then proves the 'old' loan was deleted.
        waitFor(() -> rows("borrow WHERE id_pinjam = '3' AND title = 'Laskar Pelangi'") == 1);
        assertEquals(1, rows("borrow"));
    }

    @Test
    public void loginScreenControls() {
        Login login = open(Login.class, null);
        // The toggle flips the transformation method: null shows the password as plain text, and a
        // non-null method masks it again.
        login.passwordToggle.performClick();
        assertNull(login.passwordField.getTransformationMethod());
        login.passwordToggle.performClick();
        assertNotNull(login.passwordField.getTransformationMethod());
        login.passwordField.requestFocus();
        assertEquals(login.getColor(R.color.primary_dark_color), login.fieldLabel.getCurrentTextColor());
        // Each started() call takes one launch from the queue, so the clicks must happen in the
        // same order as the checks.
        click(login, R.id.forgotPassword);
        started(ForgotPassword.class);
        click(login, R.id.signUp);
        started(SignUp.class);
    }

    @Test
    public void signsInWithGoogle() {
        // The flag is written before open(), so it is already in place when Login is created.
        new JsonUtils(context).setUsingGoogleSignIn(true);
        Login login = open(Login.class, null);
        click(login, R.id.googleSignIn);
        // The sign-in screen is started for a result, so the test polls with peek, which leaves
        // the intent queued, and only then takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled result must put the google_sign_in_cancelled text somewhere in the window.
        // The same intent is then answered with OK plus email and name extras, which completes the
        // login and saves the email under USERNAME.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        waitFor(() -> shows(login.getWindow().getDecorView(), login.getString(R.string.google_sign_in_cancelled)));
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("email", "citra@mail.example").putExtra("name", "Citra"));
        waitFor(login::isFinishing);
        assertEquals("citra@mail.example", new JsonUtils(context).getString("USERNAME"));
    }

    @Test
    public void forgotPassword() {
        ForgotPassword screen = open(ForgotPassword.class, null);
        // An address with no @ is refused before any request, so the field error can be asserted
        // at once, without waitFor.
        type(screen, R.id.emailInput, "bukan-email");
        click(screen, R.id.submit);
        assertNotNull(screen.emailInput.getError());
        type(screen, R.id.emailInput, "dodi@mail.example");
        click(screen, R.id.submit);
        // dodi is not among the server's users, so the reply shows errorView with 'tidak
        // terdaftar'. Clicking back returns to the form, and ani's address then reaches
        // successView.
        waitFor(() -> visible(screen, R.id.errorView));
        assertTrue(text(screen, R.id.errorText).contains("tidak terdaftar"));
        click(screen, R.id.back);
        type(screen, R.id.emailInput, "ani@mail.example");
        click(screen, R.id.submit);
        waitFor(() -> visible(screen, R.id.successView));
        click(screen, R.id.close);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void simpleSignUpChecksTheFormAndRegisters() {
        SignUp signUp = open(SignUp.class, null);
        // The retype mismatch is reported by toast before the email and password rules are
        // checked. Those rules set their field errors only on the second submit, once the two
        // passwords match.
        type(signUp, R.id.fullNameInput, "Dodi", R.id.emailInput, "dodi@mail", R.id.phoneInput, "0812", R.id.passwordInput, "lemah", R.id.retypePasswordInput, "lain");
        click(signUp, R.id.submit);
        assertEquals(signUp.getString(R.string.validate_retype_password), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.retypePasswordInput, "lemah");
        click(signUp, R.id.submit);
        assertNotNull(signUp.emailInput.getError());
        assertNotNull(signUp.passwordInput.getError());
        type(signUp, R.id.emailInput, "dodi@mail.example", R.id.passwordInput, "Kuat#1234", R.id.retypePasswordInput, "Kuat#1234");
        click(signUp, R.id.submit);
        assertEquals(signUp.getString(R.string.warning_terms_agree), ShadowToast.getTextOfLatestToast());
        // With every field valid, the terms checkbox is the last check; ticking it lets the submit
        // reach the server.
        signUp.termsCheckBox.setChecked(true);
        click(signUp, R.id.submit);
        waitFor(() -> visible(signUp, R.id.successView));
        // Success leaves one row in tempReg. Submitting the same data again ends in errorView with
        // 'sudah terdaftar'.
        assertEquals(1, rows("tempReg"));
        click(signUp, R.id.submit);
        waitFor(() -> visible(signUp, R.id.errorView));
        assertTrue(text(signUp, R.id.errorText).contains("sudah terdaftar"));
    }

    @Test
    public void extendedSignUp() {
        JsonUtils utils = new JsonUtils(context);
        // Occupation and identity lists are stored before SignUp opens. Here the submit starts
        // SignUpEx, and open() uses the started intent as it is.
        utils.setOccupations("[{\"nama\":\"Guru\"},{\"nama\":\"Dosen\"}]");
        utils.setIdentities("[\"KTP\"]");
        SignUp signUp = open(SignUp.class, null);
        type(signUp, R.id.fullNameInput, "Eka", R.id.emailInput, "eka@mail.example", R.id.phoneInput, "0814", R.id.passwordInput, "Kuat#1234", R.id.retypePasswordInput, "Kuat#1234");
        click(signUp, R.id.submit);
        SignUpEx ex = open(SignUpEx.class, nextStarted());
        ex.occupationField.requestFocus();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Dosen", ex.occupationField.getText().toString());
        click(ex, R.id.takePhoto);
        // The camera request is answered with a 4x4 bitmap under the data extra, which is enough
        // to set photoSelected.
        shadowOf(ex).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(ex.photoSelected);
        click(ex, R.id.next);
        assertTrue(visible(ex, R.id.stepTwoLayout));
        click(ex, R.id.privacyPolicy);
        // With no privacy link saved, the click starts nothing. After setPrivacyPolicyLink, the
        // next click starts an intent whose data is that URL.
        assertNull(nextStarted());
        utils.setPrivacyPolicyLink("https://books.example/privacy");
        click(ex, R.id.privacyPolicy);
        assertEquals("https://books.example/privacy", nextStarted().getDataString());
        click(ex, R.id.submit);
        waitFor(() -> visible(ex, R.id.successView));
        // The extended form also ends with exactly one tempReg row, and loginLink leads back to
        // Login.
        assertEquals(1, rows("tempReg"));
        click(ex, R.id.loginLink);
        started(Login.class);
    }
}
