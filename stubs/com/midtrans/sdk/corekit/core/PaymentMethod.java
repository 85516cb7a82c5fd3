/*
 * Stand-in for the payment SDK's method list (a billing service, not served here): only the
 * values the app names.
 */
package com.midtrans.sdk.corekit.core;

public enum PaymentMethod {
    GO_PAY,
    BANK_TRANSFER,
    CREDIT_CARD
}
