/*
 * Makes the education, ID-card-type and occupation fields open their pickers as soon as they gain
 * focus.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.SignUpEx;

public final class SignUpFocusListener implements View.OnFocusChangeListener {
    public final SignUpEx signUp;

    public SignUpFocusListener(SignUpEx signUp) {
        this.signUp = signUp;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing. Views with any other id are ignored, because the switch has
        // no default case.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.education:
                    // performClick runs the picker's own click listener as if the user had tapped
                    // it.
                    this.signUp.educationPicker.performClick();
                    break;
                case R.id.idcardType:
                    this.signUp.idCardTypePicker.performClick();
                    break;
                case R.id.occupation:
                    this.signUp.occupationPicker.performClick();
                    break;
            }
        }
    }

}
