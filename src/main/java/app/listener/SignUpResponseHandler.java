/*
 * Handles the server reply to a sign-up request for SignUpEx. A code of 200 swaps the loading view
 * for the server's success message and saves one registration row locally; any other code shows
 * the server's message in the error view. The row mixes values held on the activity with the
 * current text of its address, phone, language and interests inputs, plus a registration date and
 * an expiry date. A JSON parsing failure falls back to revealing the root view with a
 * network-error Snackbar.
 */
package app.listener;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.SignUpEx;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import helper.DatabaseHelper;
import util.ResponseListener;

public final class SignUpResponseHandler implements ResponseListener{
    public final SignUpEx activity;

    public SignUpResponseHandler(SignUpEx activity){
        this.activity = activity;
    }

    @Override
    public final void handleResponse(JSONObject response){
        SignUpEx a = this.activity;
        try{
            int code = response.getInt("code");
            if(code == 200){
                a.loadingView.setVisibility(View.GONE);
                a.successMessage.setText(response.getString("msg"));
                a.successView.setVisibility(View.VISIBLE);
                String id = response.getString("id");
                String username = a.username;
                String password = a.password;
                String email = a.email;
                String nama_depan = "-";
                String nama_belakang = DatabaseHelper.encode(a.plainValue);
                String tgl_lahir = "";
                String address = a.addressInput.getText().toString();
                String phone = a.phoneInput.getText().toString();
                String language = a.languageInput.getText().toString();
                String interests = a.interestsInput.getText().toString();
                // Both dates use the yyyy-MM-dd pattern. Expiry is today plus one calendar year,
                // and Calendar.add turns a leap day into the last day of February.
                DateFormat dmy = new SimpleDateFormat("yyyy-MM-dd");
                String reg_date = dmy.format(new Date());
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, 1);
                String ex_date = dmy.format(cal.getTime());
                // The statement names no columns, so the 13 values in params must match the column
                // count and column order of tempReg exactly.
                String sql = "INSERT INTO tempReg VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                Object[] params = {id, username, password, email, nama_depan, nama_belakang, tgl_lahir, address, phone, language, interests, reg_date, ex_date};
                SQLiteOpenHelper dbHelper = a.dbHelper;
                try{
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.execSQL(sql, params);
                    db.close();
                } catch (SQLiteException e){
                    // A failed insert is only logged, and the success view stays on screen either
                    // way.
                    e.printStackTrace();
                }
            }else{
                a.loadingView.setVisibility(View.GONE);
                a.errorMessage.setText(response.getString("msg"));
                a.errorView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            // Any JSON error ends here, including one thrown after the success view was already
            // made visible.
            e.printStackTrace();
            a.loadingView.setVisibility(View.GONE);
            a.rootView.setVisibility(View.VISIBLE);
            Snackbar.make(a.rootView, R.string.error_network, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void handleError(JSONObject error){
        SignUpEx a = this.activity;
        try{
            a.loadingView.setVisibility(View.GONE);
            a.errorView.setVisibility(View.VISIBLE);
            a.errorMessage.setText(error.getString("msg"));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
