/*
 * Stand-in for the sign-in service's failure (the sign-in service is not rebuilt here).
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
