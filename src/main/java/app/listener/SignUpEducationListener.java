/*
 * Click handler for the sign-up education field that opens an AlertDialogBuilder dialog built from
 * the form data's education list and bound to the activity's education field.
 */
package app.listener;

import android.view.View;

import dialog.AlertDialogBuilder;

import id.kubuku.kbk26725cb.main.SignUpEx;

public final class SignUpEducationListener implements View.OnClickListener {
    public final SignUpEx activity;

    public SignUpEducationListener(SignUpEx activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialogBuilder(activity.context, activity.formData.getEducations(), activity.educationField)
                .create()
                .show();
    }
}
