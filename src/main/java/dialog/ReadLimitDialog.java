/*
 * Confirmation dialog shown before text is copied. Its title formats the remaining count into the
 * copy_remaining string, and its message shows the selected text. Only the copy button runs the
 * supplied action; cancel just closes the dialog.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import id.kubuku.kbk26725cb.R;

/**
 * Asks before a quote is copied, showing how many copies are left and the selected text.
 */
public final class ReadLimitDialog {
    public final Context context;
    public final int remaining;
    public final String text;
    /**
     * Runs only when the copy button is pressed, never on cancel.
     */
    public final Runnable onConfirm;

    public ReadLimitDialog(Context context, int remaining, String text, Runnable onConfirm) {
        this.context = context;
        this.remaining = remaining;
        this.text = text;
        this.onConfirm = onConfirm;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.copy_remaining, remaining))
                .setMessage(text)
                .setPositiveButton(R.string.copy, (dialog, which) -> onConfirm.run())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
