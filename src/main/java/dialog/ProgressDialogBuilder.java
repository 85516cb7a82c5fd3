/*
 * Builds a wait dialog in code: a centred vertical layout with a progress spinner above one line
 * of text. The dialog cannot be cancelled. The text defaults to the please_wait string and can be
 * replaced before create().
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import id.kubuku.kbk26725cb.R;

/**
 * Builds the wait dialog: a spinner above a line of text.
 */
public final class ProgressDialogBuilder {
    public final Context context;
    public String progressText;

    public ProgressDialogBuilder(Context context) {
        this.context = context;
        this.progressText = context.getString(R.string.please_wait);
    }

    public void setProgressText(String text) {
        progressText = text;
    }

    /**
     * The text is read when create runs, so setProgressText must come first. Each call builds a
     * new view and a new dialog.
     */
    public AlertDialog create() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(progressText);
        layout.addView(text);
        return new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
    }
}
