/*
 * Stand-in for the signed-in account that the sign-in service hands back.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    final String email;
    final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
