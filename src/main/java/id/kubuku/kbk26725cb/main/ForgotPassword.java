/*
 * Screen that takes an e-mail address and asks the server to send a password reset to it. onCreate
 * only looks up the views and attaches listeners. Each listener gets the activity, so the public
 * fields are how the submit, back, focus and close code reach the form, progress, success and
 * error views and their texts. The JsonUtils client in api is reachable the same way.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.ForgotPasswordBackListener;
import app.listener.ForgotPasswordCloseListener;
import app.listener.ForgotPasswordFocusListener;
import app.listener.ForgotPasswordSubmitListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** Asks the server to send a password reset to the member's e-mail. */
public final class ForgotPassword extends AppCompatActivity {
    public ForgotPassword context;
    public JsonUtils api;
    public View formView;
    public View progressView;
    public View successView;
    public View errorView;
    public View emailContainer;
    public ImageView emailIcon;
    public EditText emailInput;
    public TextView statusText;
    public TextView successText;
    public TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // context is this same activity, kept as a field beside the others that are reached
        // through the activity.
        context = this;
        api = new JsonUtils(this);
        formView = findViewById(R.id.formView);
        progressView = findViewById(R.id.progressView);
        successView = findViewById(R.id.successView);
        errorView = findViewById(R.id.errorView);
        emailContainer = findViewById(R.id.emailContainer);
        emailIcon = findViewById(R.id.emailIcon);
        emailInput = findViewById(R.id.emailInput);
        statusText = findViewById(R.id.statusText);
        successText = findViewById(R.id.successText);
        errorText = findViewById(R.id.errorText);
        // Focus changes on the e-mail field are handled outside this class by a listener that
        // holds the activity.
        emailInput.setOnFocusChangeListener(new ForgotPasswordFocusListener(this));
        findViewById(R.id.submit).setOnClickListener(new ForgotPasswordSubmitListener(this));
        findViewById(R.id.back).setOnClickListener(new ForgotPasswordBackListener(this));
        findViewById(R.id.close).setOnClickListener(new ForgotPasswordCloseListener(this));
        // The done and close buttons get separate instances of the same listener class, so
        // pressing either has the same effect.
        findViewById(R.id.done).setOnClickListener(new ForgotPasswordCloseListener(this));
    }
}
