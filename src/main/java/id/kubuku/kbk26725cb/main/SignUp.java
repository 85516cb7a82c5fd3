/*
 * Holds the basic sign-up form: full name, email, phone, password typed twice, gender and a terms
 * checkbox. onCreate decides once whether the extended flow applies, based on whether the
 * configured occupation list yields any names. It then wires the gender group and the terms panel,
 * and hands submit, hide-terms and close to listener classes. The inputs and the form, terms,
 * progress, success and error views are public so those listeners can read the form and switch
 * between the views.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.SignUpCloseListener;
import app.listener.SignUpHideFormListener;
import app.listener.SignUpValidationListener;
import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/**
 * The sign-up form. When the configuration lists occupations the library asks for the extended
 * profile, and the form goes on to SignUpEx instead of registering here.
 */
public final class SignUp extends AppCompatActivity {
    public SignUp context;
    public JsonUtils api;
    public DatabaseHelper helper;
    /**
     * True when SignUpEx.names finds at least one occupation; a list that fails to parse gives
     * zero names, and so false.
     */
    public boolean extendedSignUp;
    /**
     * Starts as "L" and changes whenever the gender group's checked button changes.
     */
    public String gender = "L";
    public View formLayout;
    public View termsLayout;
    public View progressView;
    public View successView;
    public View errorView;
    public EditText fullNameInput;
    public EditText emailInput;
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText retypePasswordInput;
    public CheckBox termsCheckBox;
    public TextView progressText;
    public TextView successText;
    public TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        context = this;
        api = new JsonUtils(this);
        helper = new DatabaseHelper(this);
        extendedSignUp = SignUpEx.names(api.getOccupations()).length > 0;
        formLayout = findViewById(R.id.formLayout);
        termsLayout = findViewById(R.id.termsLayout);
        progressView = findViewById(R.id.progressView);
        successView = findViewById(R.id.successView);
        errorView = findViewById(R.id.errorView);
        fullNameInput = findViewById(R.id.fullNameInput);
        emailInput = findViewById(R.id.emailInput);
        phoneInput = findViewById(R.id.phoneInput);
        passwordInput = findViewById(R.id.passwordInput);
        retypePasswordInput = findViewById(R.id.retypePasswordInput);
        termsCheckBox = findViewById(R.id.termsCheckBox);
        progressText = findViewById(R.id.progressText);
        successText = findViewById(R.id.successText);
        errorText = findViewById(R.id.errorText);
        RadioGroup genderGroup = findViewById(R.id.genderGroup);
        // Checking R.id.female sets "P"; checking any other button sets "L".
        genderGroup.setOnCheckedChangeListener((group, id) -> gender = id == R.id.female ? "P" : "L");
        // Showing the terms hides the whole form, and SignUpHideFormListener on hideTerms handles
        // the way back.
        findViewById(R.id.termsLink).setOnClickListener(v -> {
            formLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.hideTerms).setOnClickListener(new SignUpHideFormListener(this));
        findViewById(R.id.submit).setOnClickListener(new SignUpValidationListener(this));
        findViewById(R.id.close).setOnClickListener(new SignUpCloseListener(this));
    }
}
