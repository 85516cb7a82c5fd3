/*
 * Stand-in for the AwesomeValidation library (not served by the registry), with the members the
 * app calls: each rule matches the whole text of its field, and validate() sets the error on every
 * field that fails.
 */
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class AwesomeValidation {
    final ArrayList<EditText> fields = new ArrayList<>();
    final ArrayList<Pattern> patterns = new ArrayList<>();
    final ArrayList<String> errors = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(EditText field, String regex, String error) {
        addValidation(field, Pattern.compile(regex), error);
    }

    public void addValidation(EditText field, Pattern pattern, String error) {
        fields.add(field);
        patterns.add(pattern);
        errors.add(error);
    }

    public boolean validate() {
        boolean valid = true;
        ArrayList<EditText> failed = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            EditText field = fields.get(i);
            if (!patterns.get(i).matcher(field.getText().toString()).matches()) {
                field.setError(errors.get(i));
                failed.add(field);
                valid = false;
            } else if (!failed.contains(field)) {
                field.setError(null);
            }
        }
        return valid;
    }
}
