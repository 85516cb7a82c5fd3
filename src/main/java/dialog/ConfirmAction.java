/*
 * Callback run when the user accepts a yes/no confirmation dialog.
 */
package dialog;

public interface ConfirmAction {
    void onConfirm();
}
