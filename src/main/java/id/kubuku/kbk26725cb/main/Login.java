/*
 * Login screen. onCreate keeps all views in public fields and gives each listener the activity.
 * Password login, the show/hide toggle, focus handling and the forgot-password and sign-up links
 * all work on that shared state. The Google button is shown only when JsonUtils reports that
 * Google sign-in is used. Its SocialLoginClick, and the GoogleSignInResultCallback registered
 * through signInLauncher, also get the activity.
 */
package id.kubuku.kbk26725cb.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.button.MaterialButton;

import app.listener.GoogleSignInResultCallback;
import app.listener.LoginClickListener;
import app.listener.LoginFocusListener;
import app.listener.LoginForgotPasswordListener;
import app.listener.LoginPasswordToggleListener;
import app.listener.LoginSignUpListener;
import app.listener.SocialLoginClick;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** Log in with user name and password or with the Google account. */
public final class Login extends AppCompatActivity {
    /**
     * context and activity both hold this same instance.
     */
    public Login context;
    public Login activity;
    public JsonUtils utils;
    /**
     * Both flags start false and are not changed in this class.
     */
    public boolean loggingIn;
    public boolean passwordVisible;
    public View rootView;
    public View errorLayout;
    public View fieldContainer;
    public EditText usernameField;
    public EditText passwordField;
    public ImageView passwordToggle;
    public ImageView fieldIcon;
    public TextView fieldLabel;
    public TextView errorText;
    public ProgressBar progressBar;
    public MaterialButton loginButton;
    public GoogleSignInClient googleSignInClient;
    public ActivityResultLauncher<Intent> signInLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        activity = this;
        utils = new JsonUtils(this);
        rootView = findViewById(R.id.rootView);
        errorLayout = findViewById(R.id.errorLayout);
        fieldContainer = findViewById(R.id.fieldContainer);
        usernameField = findViewById(R.id.usernameField);
        passwordField = findViewById(R.id.passwordField);
        passwordToggle = findViewById(R.id.passwordToggle);
        fieldIcon = findViewById(R.id.fieldIcon);
        fieldLabel = findViewById(R.id.fieldLabel);
        errorText = findViewById(R.id.errorText);
        progressBar = findViewById(R.id.progressBar);
        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));
        passwordToggle.setOnClickListener(new LoginPasswordToggleListener(this));
        passwordField.setOnFocusChangeListener(new LoginFocusListener(this));
        findViewById(R.id.forgotPassword).setOnClickListener(new LoginForgotPasswordListener(this));
        findViewById(R.id.signUp).setOnClickListener(new LoginSignUpListener(this));
        View google = findViewById(R.id.googleSignIn);
        google.setOnClickListener(new SocialLoginClick(this));
        // GONE rather than INVISIBLE, so the button takes no space when Google sign-in is off.
        google.setVisibility(utils.isUsingGoogleSignIn() ? View.VISIBLE : View.GONE);
        // The client asks for the account's e-mail on top of the default sign-in options.
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        // Registering in onCreate meets the rule that registerForActivityResult runs before the
        // activity reaches STARTED; registering later throws an IllegalStateException.
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new GoogleSignInResultCallback(this));
    }
}
