/*
 * Reacts to the male option on the account details screen being toggled, writing a gender code and
 * recoloring the male label to show the choice.
 */
package app.listener;

import android.widget.CompoundButton;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

import androidx.core.content.ContextCompat;

public final class AccountDetailsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final AccountDetails details;

    public AccountDetailsCheckedListener(AccountDetails a) {
        details = a;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only checking sets gender to "L"; unchecking just turns the label back to black and
        // leaves gender as it was.
        if (checked) {
            details.gender = "L";
            details.maleLabel.setTextColor(ContextCompat.getColor(details.context, R.color.primary_dark_color));
        } else {
            details.maleLabel.setTextColor(ContextCompat.getColor(details.context, R.color.black));
        }
    }
}
