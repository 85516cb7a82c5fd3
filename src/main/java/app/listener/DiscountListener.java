package app.listener;

/**
 * Receives a voucher result: a nominal amount or a percentage, with the voucher's figures as text.
 */
public interface DiscountListener {
    void applyDiscount(int nominal, double presen, String total, String nominalBeforeDisc, String disc);
}
