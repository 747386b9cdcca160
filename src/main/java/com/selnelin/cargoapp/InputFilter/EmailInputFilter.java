package com.selnelin.cargoapp.InputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The type Email input filter.
 */
public class EmailInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // An empty source is a deletion, so it passes.
        if (source.equals("")) { // for backspace
            return source;
        }
        // The whole chunk must be ASCII letters, digits, spaces or the other characters of an
        // email address (@ . _ % + -), otherwise nothing is inserted.
        if (source.toString().matches("[a-zA-Z0-9@._%+\\- ]+")) {
            return source;
        }
        return "";
    }

}
