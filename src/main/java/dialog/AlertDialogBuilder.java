package dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import id.kubuku.kbk26725cb.R;

/**
 * One builder for the app's three alerts: a confirmation that runs a ConfirmAction, a plain
 * message, and a list whose chosen item goes into a field.
 */
public final class AlertDialogBuilder {
    public final AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context, ConfirmAction action) {
        builder = new AlertDialog.Builder(context)
                .setPositiveButton(R.string.yes, (dialog, which) -> action.onConfirm())
                .setNegativeButton(R.string.no, null);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        builder = new AlertDialog.Builder(context, themeResId).setPositiveButton(R.string.ok, null);
    }

    public AlertDialogBuilder(Context context, String[] items, EditText field) {
        builder = new AlertDialog.Builder(context).setItems(items, (dialog, which) -> field.setText(items[which]));
    }

    public void setAlertTitle(String title) {
        builder.setTitle(title);
    }

    public void setAlertMessage(String message) {
        builder.setMessage(message);
    }

    public AlertDialog create() {
        return builder.create();
    }
}
