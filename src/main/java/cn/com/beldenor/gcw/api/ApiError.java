package cn.com.beldenor.gcw.api;

/**
 * The server's status and message for a request: code 0 is success (a request that answers only a
 * message, such as sending an SMS code, gives one on success too); 1 is an invalid token.
 */
public class ApiError {
	/**
	 * Codes other than 0 and 1 are kept exactly as the server sent them.
	 */
	private final int code;
	private final String message;

	public ApiError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
