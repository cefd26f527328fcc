/*
 * Matches whole strings against precompiled email and mobile patterns.
 */
package com.talrivel.utils;

import java.util.regex.Pattern;

public class ValidateUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** A mainland mobile number: 11 digits starting 13-19. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmail(String email) {
		return EMAIL.matcher(email).matches();
	}

	public static boolean isMobile(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}
}
