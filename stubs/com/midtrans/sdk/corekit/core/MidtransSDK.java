/* Stand-in for the payment SDK (billing, not served here): every payment it starts answers unpaid ("pending"). */
package com.midtrans.sdk.corekit.core;

import android.content.Context;

public final class MidtransSDK {
    public static final String STATUS_PENDING = "pending";

    public static String startPayment(Context context, String token, PaymentMethod method) {
        return STATUS_PENDING;
    }
}
