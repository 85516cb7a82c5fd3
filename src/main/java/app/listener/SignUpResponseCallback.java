/*
 * Handles the sign-up reply. Code 200 shows the success panel with the server's msg and saves the
 * new account as a row in the local tempReg table, using the form values captured at construction.
 * Other codes and error replies show the error panel with msg. The row is written only after the
 * success panel is shown, and a database failure is only logged.
 */
package app.listener;

import android.database.sqlite.SQLiteException;
import android.view.View;

import util.JsonUtils;
import util.ResponseListener;

import id.kubuku.kbk26725cb.main.SignUp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public final class SignUpResponseCallback implements ResponseListener {
    public final SignUp signUp;
    /**
     * These form values are captured when the request is made, so later edits on the form do not
     * change what is stored.
     */
    public final String fullName;
    public final String userName;
    public final String phone;
    public final String password;

    public SignUpResponseCallback(SignUp signUp, String fullName, String userName, String phone, String password) {
        this.signUp = signUp;
        this.fullName = fullName;
        this.userName = userName;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        var signUp = this.signUp;
        try {
            if (response.getInt("code") == 200) {
                signUp.progressView.setVisibility(View.GONE);
                signUp.successView.setVisibility(View.VISIBLE);
                signUp.successText.setText(response.getString("msg"));
                // A missing id throws before anything is written, leaving the success panel shown
                // with no local row.
                var id = response.getString("id");
                var dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                var expiredC1Yr = Calendar.getInstance();
                // Expiry is today plus one calendar year. Calendar keeps the month and day, using
                // the month's last day when that day does not exist in the target year.
                expiredC1Yr.add(Calendar.YEAR, 1);
                // The eight values follow the order of the INSERT columns below. They are passed
                // as bind arguments, not spliced into the SQL text.
                var userParam = new String[8];
                userParam[0] = id;
                userParam[1] = this.fullName;
                // Gender is read from the sign-up screen's current value, not from the captured
                // form values.
                userParam[2] = signUp.gender;
                userParam[3] = this.userName;
                // A blank or whitespace-only phone is stored as "-", and any other phone is stored
                // untrimmed.
                userParam[4] = this.phone.trim().isEmpty() ? "-" : this.phone;
                // The password is stored only in the form JsonUtils.encodePassword returns.
                userParam[5] = JsonUtils.encodePassword(this.password);
                userParam[6] = dateFormat.format(new Date());
                userParam[7] = dateFormat.format(expiredC1Yr.getTime());
                var db = signUp.helper;
                try {
                    var sqlite = db.getWritableDatabase();
                    // Dates are written as yyyy-MM-dd text, with the start date taken as today.
                    sqlite.execSQL("INSERT INTO tempReg(id, fullname, gender, username, phone, pass, activeDate, expiredDate) VALUES(?,?,?,?,?,?,?,?)", userParam);
                    sqlite.close();
                }
                catch (SQLiteException error) {
                    error.printStackTrace();
                }
            }
            else {
                signUp.progressView.setVisibility(View.GONE);
                signUp.errorText.setText(response.getString("msg"));
                signUp.errorView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        var signUp = this.signUp;
        try {
            // The progress panel is hidden before msg is read, so a reply without msg leaves the
            // error panel hidden and only logs the failure.
            signUp.progressView.setVisibility(View.GONE);
            signUp.errorText.setText(response.getString("msg"));
            signUp.errorView.setVisibility(View.VISIBLE);
        }
        catch (Exception error) {
            error.printStackTrace();
        }
    }
}
