/*
 * Restyles a field group on the AccountDetails screen when one of its four inputs gains or loses
 * focus. The view id picks which container, icon and label are recoloured, plus the visibility
 * toggle for the two password inputs. The two switches must list the same ids, or a field could
 * keep its highlighted look after focus leaves. Views with any other id are ignored.
 */
package app.listener;

import android.view.View;

import androidx.core.content.ContextCompat;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

public final class AccountFocusListener implements View.OnFocusChangeListener {

    public final AccountDetails activity;

    public AccountFocusListener(AccountDetails act){
        this.activity = act;
    }

    @Override
    public final void onFocusChange(View v, boolean focused){
        AccountDetails a = this.activity;
        // When focus is gained, the container takes the primary cornered drawable, and the icon,
        // any toggle and the label are tinted primary_dark_color.
        if(focused){
            // The switch reads the id of the view whose focus changed, so one listener instance
            // can serve all four inputs.
            switch (v.getId()){
                // Each case recolours exactly the views that belong to that input. A new input
                // needs a case here and a matching case in the unfocused switch.
                case R.id.fullname:
                    a.fullnameContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background_primary));
                    a.fullnameIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    a.fullnameLabel.setTextColor(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    break;
                case R.id.phone:
                    a.phoneContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background_primary));
                    a.phoneIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    a.phoneLabel.setTextColor(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    break;
                // Only the password and retype inputs have a toggle, so only these two cases tint
                // one.
                case R.id.password:
                    a.passwordContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background_primary));
                    a.passwordIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    a.passwordToggle.setColorFilter(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    a.passwordLabel.setTextColor(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    break;
                case R.id.retypePassword:
                    a.retypePasswordContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background_primary));
                    a.retypePasswordIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    a.retypePasswordToggle.setColorFilter(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    a.retypePasswordLabel.setTextColor(ContextCompat.getColor(a.context, R.color.primary_dark_color));
                    break;
            }
        } else {
            // When focus is lost, the plain cornered drawable returns, icons and toggles go black,
            // and labels go darkGray.
            switch (v.getId()){
                // The fullname and phone cases touch three views each; the password cases touch
                // four.
                case R.id.fullname:
                    a.fullnameContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background));
                    a.fullnameIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.black));
                    a.fullnameLabel.setTextColor(ContextCompat.getColor(a.context, R.color.darkGray));
                    break;
                case R.id.phone:
                    a.phoneContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background));
                    a.phoneIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.black));
                    a.phoneLabel.setTextColor(ContextCompat.getColor(a.context, R.color.darkGray));
                    break;
                case R.id.password:
                    a.passwordContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background));
                    a.passwordIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.black));
                    a.passwordToggle.setColorFilter(ContextCompat.getColor(a.context, R.color.black));
                    a.passwordLabel.setTextColor(ContextCompat.getColor(a.context, R.color.darkGray));
                    break;
                // As in the focused branch, the retype case resets its toggle alongside its icon.
                case R.id.retypePassword:
                    a.retypePasswordContainer.setBackground(ContextCompat.getDrawable(a.context, R.drawable.cornered_background));
                    a.retypePasswordIcon.setColorFilter(ContextCompat.getColor(a.context, R.color.black));
                    a.retypePasswordToggle.setColorFilter(ContextCompat.getColor(a.context, R.color.black));
                    a.retypePasswordLabel.setTextColor(ContextCompat.getColor(a.context, R.color.darkGray));
                    break;
            }
        }
    }
}
