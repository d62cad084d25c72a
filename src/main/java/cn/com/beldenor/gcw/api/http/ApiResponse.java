package cn.com.beldenor.gcw.api.http;

/**
 * The parsed answer of an ApiClient request, as its screen reads it: a SimpleUserInfo, an ApiError,
 * a Boolean, a String... or null when nothing was parsed.
 */
public class ApiResponse extends HandlerResult {

	/**
	 * This is null when a request failed, so screens check the type with instanceof before
	 * casting.
	 */
	public Object getData() {
		return getValue();
	}
}
