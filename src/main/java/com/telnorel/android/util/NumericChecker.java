/*
 * Matches strings made only of digits and dots, so "" and "1.2.3" also pass.
 */
package com.telnorel.android.util;

import java.util.regex.Pattern;

/**
 * 数字类型判断
 */
public final class NumericChecker
{
    public static boolean isNumeric(String s)
    {
        Pattern pattern = Pattern.compile("[0-9.]*");
        return pattern.matcher(s).matches();
    }
}
