package com.selnelin.cargoapp.InputFilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Decimal input filter.
 */
public class DecimalInputFilter implements InputFilter
 {

    Pattern mPattern;

    /**
     * Instantiates a new Decimal input filter.
     *
     * @param digitsBeforeDecimal the digits before decimal
     * @param digitsAfterDecimal  the digits after decimal
     */
    public DecimalInputFilter(int digitsBeforeDecimal,int digitsAfterDecimal) {
        // The bounds are built into the pattern once, so the filter cannot be reconfigured after
        // construction.
        // A whole text: empty, or 1 to digitsBeforeDecimal digits, optionally followed by '.' and
        // up to digitsAfterDecimal digits, so every text it lets through parses as a number.
        mPattern= Pattern.compile("([0-9]{1,"+(digitsBeforeDecimal)+"}(\\.[0-9]{0,"+(digitsAfterDecimal)+"})?)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The text as it would be after this edit is tested. If it does not match, the whole
        // insertion is refused.
        Matcher matcher=mPattern.matcher(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));
        if(!matcher.matches())
            return "";
        for (int i = start; i < end; ++i) {
            // A single character other than a digit or '.' rejects the entire chunk, including
            // pasted text.
            if (!Character.isDigit(source.charAt(i))&&source.charAt(i) != '.')
                return "";
        }
        return null;
    }

}
