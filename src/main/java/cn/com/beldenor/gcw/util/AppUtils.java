package cn.com.beldenor.gcw.util;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Input checks shared by the account screens; names for uploaded files.
 */
public class AppUtils {
	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
	/** Password characters: printable ASCII, no spaces. */
	private static final Pattern PASSWORD_CHARS = Pattern.compile("[\\x21-\\x7e]*");

	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean containsIllegalChars(String password) {
		// The * lets an empty password pass. A null password throws from the matcher.
		return !PASSWORD_CHARS.matcher(password).matches();
	}

	/** A new file name for an upload: the time and a random part, no extension. */
	public static String generateFileName() {
		// The shape is millis + "_" + 8 hex characters. Two calls in the same millisecond still
		// differ by the random part.
		return System.currentTimeMillis() + "_" + generateUuid().substring(0, 8);
	}

	/** A new random uuid without dashes. */
	public static String generateUuid() {
		// 32 lowercase hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
