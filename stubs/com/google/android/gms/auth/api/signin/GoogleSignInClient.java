/*
 * Stand-in for the sign-in client: its intent opens the host's account chooser, which is not
 * rebuilt here; the host hands the chosen account back as extras "email" and "name".
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
