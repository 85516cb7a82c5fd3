package app.listener;

/** Receives a voucher result: a nominal amount or a percentage. */
public interface DiscountListener {
    void applyDiscount(int nominal, double presen, String total, String nominalBeforeDisc, String disc);
}
