package com.telnorel.android.util;

/**
 * Utility class to check length ranges in a String
 */
public final class LengthChecks
{

	/**
	 * @return true if the String length is between seven to ten.
	 */
	public static boolean isLengthSevenToTen(String s)
	{
		// Both bounds are inclusive: lengths 7 and 10 pass. A null string throws.
		return (s.length() >= 7 && s.length() <= 10);
	}

	/**
	 * @return true if the String length is between eight to fifteen.
	 */
	public static boolean isLengthEightToFifteen(String s)
	{
		// Inclusive: lengths 8 and 15 both pass.
		return (s.length() >= 8 && s.length() <= 15);
	}

}
