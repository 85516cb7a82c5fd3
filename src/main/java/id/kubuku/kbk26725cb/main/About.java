/*
 * Shows the about layout and hands its close button to AboutCloseListener, which receives this
 * activity.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.AboutCloseListener;
import id.kubuku.kbk26725cb.R;

/** The app's name and a close button. */
public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.closeButton).setOnClickListener(new AboutCloseListener(this));
    }
}
