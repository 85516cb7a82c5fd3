/*
 * Reacts to the gender toggle on the account details screen. Checking it records "P" as the gender
 * and colours the label primary dark; unchecking it turns the label black.
 */
package app.listener;

import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

public final class CheckedColorListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountDetails details;

    public CheckedColorListener(AccountDetails details) {
        this.details = details;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        var details = this.details;
        // isChecked is the new state after the change, and it arrives for user taps and for
        // programmatic setChecked calls alike.
        if (isChecked) {
            details.gender = "P";
            details.genderText.setTextColor(ContextCompat.getColor(details.context, R.color.primary_dark_color));
        }
        else {
            details.genderText.setTextColor(ContextCompat.getColor(details.context, R.color.black));
        }
    }
}
