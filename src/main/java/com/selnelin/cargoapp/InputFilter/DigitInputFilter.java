/*
 * Rejects a whole insertion into an Android text field when any inserted character is not a digit;
 * an all-digit insertion is kept by returning null.
 */
package com.selnelin.cargoapp.InputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The type Digit input filter.
 */
public class DigitInputFilter implements InputFilter {
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        for (int i = start; i < end; ++i) {
            if (!Character.isDigit(source.charAt(i)))
                return "";
        }
        return null;
    }
}
