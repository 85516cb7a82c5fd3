/*
 * Profile screen where the member edits full name, phone and gender, and can set a new password.
 * onCreate binds the views into public fields that the listener classes read and change. It wires
 * focus, gender, password-visibility and save handlers, then requests the current biodata so
 * AccountDetailsResponse can fill the form. The activity itself is passed to every listener, so
 * they all share its fields and flags.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import app.listener.AccountDetailsCheckedListener;
import app.listener.AccountDetailsHolder;
import app.listener.AccountDetailsResponse;
import app.listener.AccountFocusListener;
import app.listener.CheckedColorListener;
import app.listener.PasswordVisibilityListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** The member's profile: name, phone, gender and an optional new password. */
public class AccountDetails extends AppCompatActivity {
    public AccountDetails context;
    public JsonUtils api;
    /**
     * Starts as "L" before the biodata arrives.
     */
    public String gender = "L";
    /**
     * Flags shared with the listeners; both start false.
     */
    public boolean passwordVisible, passwordChangeRequested;
    public View rootView;
    public LinearLayout fullnameContainer, phoneContainer, passwordContainer, retypePasswordContainer;
    public ImageView fullnameIcon, phoneIcon, passwordIcon, retypePasswordIcon, passwordToggle, retypePasswordToggle;
    public TextView fullnameLabel, phoneLabel, passwordLabel, retypePasswordLabel;
    public EditText fullnameField, phoneField, passwordField, retypePasswordField;
    /**
     * genderText is bound to the female radio button, as the lookup below shows.
     */
    public RadioButton maleLabel, genderText;
    public MaterialButton saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        context = this;
        api = new JsonUtils(this);
        rootView = findViewById(R.id.rootView);
        fullnameContainer = findViewById(R.id.fullnameContainer);
        phoneContainer = findViewById(R.id.phoneContainer);
        passwordContainer = findViewById(R.id.passwordContainer);
        retypePasswordContainer = findViewById(R.id.retypePasswordContainer);
        fullnameIcon = findViewById(R.id.fullnameIcon);
        phoneIcon = findViewById(R.id.phoneIcon);
        passwordIcon = findViewById(R.id.passwordIcon);
        retypePasswordIcon = findViewById(R.id.retypePasswordIcon);
        passwordToggle = findViewById(R.id.passwordToggle);
        retypePasswordToggle = findViewById(R.id.retypePasswordToggle);
        fullnameLabel = findViewById(R.id.fullnameLabel);
        phoneLabel = findViewById(R.id.phoneLabel);
        passwordLabel = findViewById(R.id.passwordLabel);
        retypePasswordLabel = findViewById(R.id.retypePasswordLabel);
        fullnameField = findViewById(R.id.fullname);
        phoneField = findViewById(R.id.phone);
        passwordField = findViewById(R.id.password);
        retypePasswordField = findViewById(R.id.retypePassword);
        maleLabel = findViewById(R.id.male);
        genderText = findViewById(R.id.female);
        saveButton = findViewById(R.id.saveButton);

        // A single focus listener instance is attached to all four text fields.
        var focus = new AccountFocusListener(this);
        for (EditText field : new EditText[]{fullnameField, phoneField, passwordField, retypePasswordField}) {
            field.setOnFocusChangeListener(focus);
        }
        // The two gender buttons get different listener classes: AccountDetailsCheckedListener on
        // the male button, CheckedColorListener on the female one.
        maleLabel.setOnCheckedChangeListener(new AccountDetailsCheckedListener(this));
        genderText.setOnCheckedChangeListener(new CheckedColorListener(this));
        passwordToggle.setOnClickListener(new PasswordVisibilityListener(this));
        saveButton.setOnClickListener(new AccountDetailsHolder(this));
        // Sent only after every view and listener is bound, so the response handler finds all
        // fields in place.
        api.getRequest("https://library.example/api/wl/getBiodata", new AccountDetailsResponse(this), null);
    }
}
