/*
 * Highlights the single login field group while it has focus and restores it when focus leaves.
 */
package app.listener;

import android.view.View;

import androidx.core.content.ContextCompat;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Login;

public final class LoginFocusListener implements View.OnFocusChangeListener {

    public final Login login;

    public LoginFocusListener(Login login){
        this.login = login;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Login a = this.login;
        // The view argument is never checked, so this listener restyles the same field group
        // whichever view it is attached to.
        if(hasFocus){
            // When focus is gained, all four views are tinted with primary_dark_color.
            a.fieldContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background_primary));
            a.fieldIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.primary_dark_color));
            a.passwordToggle.setColorFilter(ContextCompat.getColor(a.context, R.color.primary_dark_color));
            a.fieldLabel.setTextColor(ContextCompat.getColor(a.context, R.color.primary_dark_color));
        } else{
            // Unfocused styling uses the platform darker_gray for the icon and toggle and black
            // for the label.
            a.fieldContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background));
            a.fieldIcon.setColorFilter(ContextCompat.getColor(a.context, android.R.color.darker_gray));
            a.passwordToggle.setColorFilter(ContextCompat.getColor(a.context, android.R.color.darker_gray));
            a.fieldLabel.setTextColor(ContextCompat.getColor(a.context, R.color.black));
        }
    }
}
