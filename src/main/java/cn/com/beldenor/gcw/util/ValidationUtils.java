package cn.com.beldenor.gcw.util;

import android.util.Patterns;

/**
 * Format checks of the profile editor's text fields.
 */
public class ValidationUtils {

	/**
	 * Null is invalid rather than an exception. The whole string must match Android's email
	 * pattern.
	 */
	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
