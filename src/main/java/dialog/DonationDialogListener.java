/*
 * Marker type with no methods; implementing it adds no obligations.
 */
package dialog;

public interface DonationDialogListener {
}
