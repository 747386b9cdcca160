/*
 * Limits text typed or pasted into an Android text field to letters and space characters, dropping
 * every other character of the inserted range.
 */
package com.selnelin.cargoapp.InputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The type Alphabet input filter.
 */
public class AlphabetInputFilter implements InputFilter {
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filteredStringBuilder = new StringBuilder();

        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);

            //if it is a alphabet
            if (Character.isLetter(currentChar) || Character.isSpaceChar(currentChar)) {
                filteredStringBuilder.append(currentChar);
            }
        }
        // Returning null keeps the edit unchanged; for example "ab1" gives length 2 against 3, so
        // "ab" is inserted instead.
        boolean origEqual = (filteredStringBuilder.length() == end - start);

        return origEqual ? null : filteredStringBuilder.toString();
    }
}
