/*
 * Limits text inserted into an Android text field to letters and digits, stripping any other
 * character, spaces included, from the inserted range.
 */
package com.selnelin.cargoapp.InputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The type Alphanumeric input filter.
 */
public class AlphanumericInputFilter implements InputFilter {
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filteredStringBuilder = new StringBuilder();

        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);

            //if it is a alphaumeric
           if (Character.isLetterOrDigit(currentChar)) {
                filteredStringBuilder.append(currentChar);
            }
        }
        // If nothing was stripped, null accepts the original edit; "a-b" becomes "ab".
        boolean origEqual = (filteredStringBuilder.length() == end - start);

        return origEqual ? null : filteredStringBuilder.toString();
    }
}
