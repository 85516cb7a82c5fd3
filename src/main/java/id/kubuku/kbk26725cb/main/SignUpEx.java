/*
 * Collects the extended profile after the basic form and posts it, together with the basic fields,
 * as one registration request. onCreate reads email, password, full name, gender and phone from
 * the intent extras, builds FormData for the pickers, and wires the pickers, focus changes,
 * camera, next, privacy and login actions to listener classes. The camera result goes to
 * CameraResultCallback, and photoSelected decides whether submit sends a photo. submit builds the
 * form body, swaps the root view for the loading view and hands the reply to
 * SignUpResponseHandler.
 */
package id.kubuku.kbk26725cb.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.listener.CameraResultCallback;
import app.listener.PrivacyPolicyClickListener;
import app.listener.SignUpEducationListener;
import app.listener.SignUpFocusListener;
import app.listener.SignUpLoginClick;
import app.listener.SignUpOccupationListener;
import app.listener.SignUpResponseHandler;
import app.listener.SignUpToggleClick;
import dialog.AlertDialogBuilder;
import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.R;
import okhttp3.FormBody;
import util.JsonUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The extended sign-up: the form of SignUp (in the extras) plus education, occupation, identity
 * card type, photo and contact details, sent to the registration path.
 */
public final class SignUpEx extends AppCompatActivity {
    public SignUpEx context;
    public JsonUtils utils;
    public DatabaseHelper dbHelper;
    /**
     * Built once in onCreate, so the picker lists stay fixed while the screen is open.
     */
    public FormData formData;
    public String username;
    /**
     * Holds the JsonUtils.encodePassword form of the extra; submit posts the raw password extra,
     * not this field.
     */
    public String password;
    public String email;
    /**
     * Holds the "fullname" extra, which submit posts as "fullname".
     */
    public String plainValue;
    public String gender;
    /**
     * When true, submit reads photoView's drawable as a BitmapDrawable and adds it to the body.
     */
    public boolean photoSelected;
    public View rootView;
    public View stepOneLayout;
    public View stepTwoLayout;
    public View loadingView;
    public View successView;
    public View errorView;
    public View educationPicker;
    public View occupationPicker;
    public View idCardTypePicker;
    public EditText educationField;
    public EditText occupationField;
    public EditText idCardTypeField;
    public EditText addressInput;
    public EditText phoneInput;
    public EditText languageInput;
    public EditText interestsInput;
    public TextView successMessage;
    public TextView errorMessage;
    public ImageView photoView;
    public ActivityResultLauncher<Intent> cameraLauncher;

    /** The picker lists: educations from the resources, occupations and identities from the configuration. */
    public static final class FormData {
        final String[] educations;
        final String[] occupations;
        final String[] identities;

        /**
         * Reads a.utils, so it has to be built after utils is set, as onCreate does.
         */
        FormData(SignUpEx a) {
            educations = a.getResources().getStringArray(R.array.educations);
            occupations = names(a.utils.getOccupations());
            identities = names(a.utils.getIdentities());
        }

        public String[] getEducations() {
            return educations;
        }

        public String[] getOccupations() {
            return occupations;
        }

        public String[] getIdentities() {
            return identities;
        }
    }

    /** The item names of a configuration list: objects by "nama" (or "name"), plain items as they are. */
    public static String[] names(String json) {
        JSONArray array;
        try {
            array = new JSONArray(json);
        } catch (Exception e) {
            // A string that fails to parse gives an empty array, so callers see zero names.
            return new String[0];
        }
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            JSONObject item = array.optJSONObject(i);
            // For [{"nama":"A"},"B",{"name":"C"}] the result is A, B, C; "nama" wins when an
            // object has both keys, and an object with neither key gives an empty string.
            names[i] = item == null ? array.optString(i) : item.optString("nama", item.optString("name"));
        }
        return names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_ex);
        context = this;
        utils = new JsonUtils(this);
        dbHelper = new DatabaseHelper(this);
        formData = new FormData(this);
        Intent extras = getIntent();
        email = extras.getStringExtra("email");
        // The username is the email.
        username = email;
        // String.valueOf turns a missing extra into the text "null" before encoding.
        password = JsonUtils.encodePassword(String.valueOf(extras.getStringExtra("password")));
        plainValue = extras.getStringExtra("fullname");
        gender = extras.getStringExtra("gender");
        rootView = findViewById(R.id.rootView);
        stepOneLayout = findViewById(R.id.stepOneLayout);
        stepTwoLayout = findViewById(R.id.stepTwoLayout);
        loadingView = findViewById(R.id.loadingView);
        successView = findViewById(R.id.successView);
        errorView = findViewById(R.id.errorView);
        educationPicker = findViewById(R.id.educationPicker);
        occupationPicker = findViewById(R.id.occupationPicker);
        idCardTypePicker = findViewById(R.id.idCardTypePicker);
        educationField = findViewById(R.id.education);
        occupationField = findViewById(R.id.occupation);
        idCardTypeField = findViewById(R.id.idcardType);
        addressInput = findViewById(R.id.addressInput);
        phoneInput = findViewById(R.id.phoneInput);
        languageInput = findViewById(R.id.languageInput);
        interestsInput = findViewById(R.id.interestsInput);
        successMessage = findViewById(R.id.successMessage);
        errorMessage = findViewById(R.id.errorMessage);
        photoView = findViewById(R.id.photoView);
        // The phone field is prefilled from the basic form's extra.
        phoneInput.setText(extras.getStringExtra("phone"));
        educationPicker.setOnClickListener(new SignUpEducationListener(this));
        occupationPicker.setOnClickListener(new SignUpOccupationListener(this));
        // The identity picker shows the identity names in a dialog that targets idCardTypeField.
        idCardTypePicker.setOnClickListener(v -> new AlertDialogBuilder(this, formData.getIdentities(), idCardTypeField).create().show());
        SignUpFocusListener focus = new SignUpFocusListener(this);
        educationField.setOnFocusChangeListener(focus);
        occupationField.setOnFocusChangeListener(focus);
        idCardTypeField.setOnFocusChangeListener(focus);
        // Registered in onCreate, as Activity Result launchers must be registered before the
        // activity is started.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CameraResultCallback(this));
        findViewById(R.id.takePhoto).setOnClickListener(v -> cameraLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)));
        findViewById(R.id.next).setOnClickListener(new SignUpToggleClick(this));
        findViewById(R.id.privacyPolicy).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.loginLink).setOnClickListener(new SignUpLoginClick(this));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    /** Sends the whole form to the registration path; SignUpResponseHandler shows the reply. */
    void submit() {
        // FormBody's add needs non-null values, so the email, fullname and gender extras must be
        // present or building the body fails.
        FormBody.Builder body = new FormBody.Builder()
                .add("email", email).add("password", String.valueOf(getIntent().getStringExtra("password")))
                .add("fullname", plainValue).add("gender", gender)
                .add("phone", phoneInput.getText().toString()).add("address", addressInput.getText().toString())
                .add("language", languageInput.getText().toString()).add("interests", interestsInput.getText().toString())
                .add("education", educationField.getText().toString()).add("occupation", occupationField.getText().toString())
                .add("identity", idCardTypeField.getText().toString());
        if (photoSelected) {
            ByteArrayOutputStream photo = new ByteArrayOutputStream();
            ((BitmapDrawable) photoView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, photo);
            // NO_WRAP keeps the Base64 text on one line, so the form value contains no line
            // breaks.
            body.add("photo", Base64.encodeToString(photo.toByteArray(), Base64.NO_WRAP));
        }
        // The whole form is hidden and the loading view shown before the request is sent.
        rootView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        utils.post("https://bookapp.example/api/wl/registration", body.build(), new SignUpResponseHandler(this), null);
    }
}
