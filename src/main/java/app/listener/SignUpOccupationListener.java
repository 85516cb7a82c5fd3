/*
 * Click handler for the sign-up occupation field that opens an AlertDialogBuilder dialog built
 * from the form data's occupation list and bound to the activity's occupation field.
 */
package app.listener;

import android.view.View;

import dialog.AlertDialogBuilder;

import id.kubuku.kbk26725cb.main.SignUpEx;

public final class SignUpOccupationListener implements View.OnClickListener {
    public final SignUpEx activity;

    public SignUpOccupationListener(SignUpEx activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialogBuilder(activity.context, activity.formData.getOccupations(), activity.occupationField)
                .create()
                .show();
    }
}
