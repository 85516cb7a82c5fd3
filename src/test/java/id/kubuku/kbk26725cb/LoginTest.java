package id.kubuku.kbk26725cb;

import static org.junit.Assert.assertEquals;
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
import id.kubuku.kbk26725cb.utilities.SyncData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.JsonUtils;

public class LoginTest extends AppTestBase {
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    int rows(String table) {
        try (Cursor c = new DatabaseHelper(context).getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            return c.getCount();
        }
    }

    @Test
    public void logsInWithPasswordAndRefusesBadInput() {
        Login login = open(Login.class, null);
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.warning_empty_username), login.usernameField.getError().toString());
        assertEquals(login.getString(R.string.warning_empty_password), login.passwordField.getError().toString());
        type(login, R.id.usernameField, "ani@mail.example");
        type(login, R.id.passwordField, "salah");
        login.loginButton.performClick();
        waitFor(() -> login.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Username atau password salah", login.errorText.getText().toString());
        type(login, R.id.passwordField, "Rahasia#1");
        login.loginButton.performClick();
        assertTrue(login.loggingIn);
        waitFor(login::isFinishing);
        assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
        JsonUtils utils = new JsonUtils(context);
        assertEquals("tok-ani", utils.getKeyToken());
        assertEquals("ani@mail.example", utils.getString("NIM"));
        assertTrue(utils.hasOfflineLogin());
        assertEquals(SyncData.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void syncDataReplacesTheSavedLoans() throws Exception {
        login();
        server.data.put("books", new org.json.JSONArray().put(new JSONObject().put("id_konten", "7").put("judul", "Laut")
                .put("nama_penulis", "A").put("nama_penerbit", "B").put("cover", "https://books.example/files/laut.png").put("filename", "laut.kba")));
        server.data.put("loans", new org.json.JSONArray().put(new JSONObject().put("id_pinjam", "3").put("id_konten", "7")
                .put("id_user", "1").put("tgl_balik", "2030-01-01")));
        Robolectric.buildService(SyncData.class).create().startCommand(0, 1);
        waitFor(() -> new JsonUtils(context).hasOfflineBooks());
        assertEquals(1, rows("borrow"));
    }

    @Test
    public void loginScreenControls() {
        Login login = open(Login.class, null);
        login.passwordToggle.performClick();
        assertNull(login.passwordField.getTransformationMethod());
        login.passwordToggle.performClick();
        assertNotNull(login.passwordField.getTransformationMethod());
        login.passwordField.requestFocus();
        assertEquals(login.getColor(R.color.primary_dark_color), login.fieldLabel.getCurrentTextColor());
        login.findViewById(R.id.forgotPassword).performClick();
        assertEquals(ForgotPassword.class.getName(), nextStarted().getComponent().getClassName());
        login.findViewById(R.id.signUp).performClick();
        assertEquals(SignUp.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signsInWithGoogle() {
        new JsonUtils(context).setUsingGoogleSignIn(true);
        Login login = open(Login.class, null);
        login.findViewById(R.id.googleSignIn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        waitFor(() -> shows(login.getWindow().getDecorView(), login.getString(R.string.google_sign_in_cancelled)));
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("email", "citra@mail.example").putExtra("name", "Citra"));
        waitFor(login::isFinishing);
        assertEquals("citra@mail.example", new JsonUtils(context).getString("USERNAME"));
    }

    @Test
    public void forgotPassword() {
        ForgotPassword screen = open(ForgotPassword.class, null);
        type(screen, R.id.emailInput, "bukan-email");
        screen.findViewById(R.id.submit).performClick();
        assertNotNull(screen.emailInput.getError());
        type(screen, R.id.emailInput, "dodi@mail.example");
        screen.findViewById(R.id.submit).performClick();
        waitFor(() -> visible(screen, R.id.errorView));
        assertTrue(text(screen, R.id.errorText).contains("tidak terdaftar"));
        screen.findViewById(R.id.back).performClick();
        type(screen, R.id.emailInput, "ani@mail.example");
        screen.findViewById(R.id.submit).performClick();
        waitFor(() -> visible(screen, R.id.successView));
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void simpleSignUpChecksTheFormAndRegisters() {
        SignUp signUp = open(SignUp.class, null);
        type(signUp, R.id.fullNameInput, "Dodi");
        type(signUp, R.id.emailInput, "dodi@mail");
        type(signUp, R.id.phoneInput, "0812");
        type(signUp, R.id.passwordInput, "lemah");
        type(signUp, R.id.retypePasswordInput, "lain");
        signUp.findViewById(R.id.submit).performClick();
        assertEquals(signUp.getString(R.string.validate_retype_password), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.retypePasswordInput, "lemah");
        signUp.findViewById(R.id.submit).performClick();
        assertNotNull(signUp.emailInput.getError());
        assertNotNull(signUp.passwordInput.getError());
        type(signUp, R.id.emailInput, "dodi@mail.example");
        type(signUp, R.id.passwordInput, "Kuat#1234");
        type(signUp, R.id.retypePasswordInput, "Kuat#1234");
        signUp.findViewById(R.id.submit).performClick();
        assertEquals(signUp.getString(R.string.warning_terms_agree), ShadowToast.getTextOfLatestToast());
        signUp.termsCheckBox.setChecked(true);
        signUp.findViewById(R.id.submit).performClick();
        waitFor(() -> visible(signUp, R.id.successView));
        assertEquals(1, rows("tempReg"));
        SignUp again = open(SignUp.class, null);
        type(again, R.id.fullNameInput, "Dodi");
        type(again, R.id.emailInput, "dodi@mail.example");
        type(again, R.id.phoneInput, "0813");
        type(again, R.id.passwordInput, "Kuat#1234");
        type(again, R.id.retypePasswordInput, "Kuat#1234");
        again.termsCheckBox.setChecked(true);
        again.findViewById(R.id.submit).performClick();
        waitFor(() -> visible(again, R.id.errorView));
        assertTrue(text(again, R.id.errorText).contains("sudah terdaftar"));
    }

    @Test
    public void extendedSignUp() {
        JsonUtils utils = new JsonUtils(context);
        utils.setOccupations("[{\"nama\":\"Guru\"},{\"nama\":\"Dosen\"}]");
        utils.setIdentities("[\"KTP\"]");
        SignUp signUp = open(SignUp.class, null);
        type(signUp, R.id.fullNameInput, "Eka");
        type(signUp, R.id.emailInput, "eka@mail.example");
        type(signUp, R.id.phoneInput, "0814");
        type(signUp, R.id.passwordInput, "Kuat#1234");
        type(signUp, R.id.retypePasswordInput, "Kuat#1234");
        signUp.findViewById(R.id.submit).performClick();
        SignUpEx ex = open(SignUpEx.class, nextStarted());
        ex.occupationField.requestFocus();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Dosen", ex.occupationField.getText().toString());
        ex.findViewById(R.id.takePhoto).performClick();
        Intent camera = shadowOf(ex).getNextStartedActivityForResult().intent;
        shadowOf(ex).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(ex.photoSelected);
        ex.findViewById(R.id.next).performClick();
        assertTrue(visible(ex, R.id.stepTwoLayout));
        ex.findViewById(R.id.privacyPolicy).performClick();
        assertNull(nextStarted());
        utils.setPrivacyPolicyLink("https://books.example/privacy");
        ex.findViewById(R.id.privacyPolicy).performClick();
        assertEquals("https://books.example/privacy", nextStarted().getDataString());
        ex.findViewById(R.id.submit).performClick();
        waitFor(() -> visible(ex, R.id.successView));
        assertEquals(1, rows("tempReg"));
        ex.findViewById(R.id.loginLink).performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
    }
}
