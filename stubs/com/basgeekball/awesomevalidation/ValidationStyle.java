/*
 * Stand-in for the AwesomeValidation library (not served by the registry): only the style the app
 * names. BASIC shows each failure as the field's error.
 */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
