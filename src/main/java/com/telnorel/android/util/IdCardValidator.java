/*
 * Checks the shape of a resident ID number, and for 18 characters also its check character. A
 * 15-character number passes on format alone, with no checksum.
 */
package com.telnorel.android.util;

/**
 * 身份证号码校验
 */
public final class IdCardValidator
{
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * @return true for an old 15-digit number, or an 18-character number whose last character is
	 * the ISO 7064 MOD 11-2 check code (X for 10) of the first 17 digits.
	 */
	public static boolean isValid(String s)
	{
		if (s == null)
			return false;
		if (s.length() == 15)
			return s.matches("[0-9]{15}");
		if (s.length() != 18 || !s.matches("[0-9]{17}[0-9Xx]"))
			return false;
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (s.charAt(i) - '0') * WEIGHTS[i];
		// The remainder picks the expected character from CHECK_CODES, so remainder 0 expects '1'
		// and remainder 2 expects 'X'. toUpperCase lets a lowercase x match too.
		return Character.toUpperCase(s.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}
}
