/*
 * Splits on any single character of the delimiter string using StringTokenizer, with a comma as
 * the default. Empty tokens are skipped, so "a,,b" gives two entries. Null input returns a
 * one-element array holding null.
 */
package com.telnorel.android.util;

import java.util.StringTokenizer;

public final class StringSplitter
{
    /**
     * 分割字符串
     * @param str 主体
     * @param delimiter 分隔符（默认“,”）
     */
    public static String[] splitTokens(String str, String delimiter)
    {
        if (str == null)
        {
            return (new String[] { str });
        }
        else
        {
            if (delimiter == null)
                delimiter = ",";
            StringTokenizer tokenizer = new StringTokenizer(str, delimiter);
            // The token count is taken first so the array can be sized exactly before the tokens
            // are read.
            int count = tokenizer.countTokens();
            String values[] = new String[count];
            int i = 0;
            while (i < count)
            {
                values[i] = tokenizer.nextToken();
                i++;
            }
            return (values);
        }
    }

}
