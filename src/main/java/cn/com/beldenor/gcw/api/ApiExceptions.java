package cn.com.beldenor.gcw.api;

/**
 * Reads the outcome of an {@link ApiError}.
 */
public class ApiExceptions {

	/**
	 * A null error counts as a failure.
	 */
	public static boolean isSuccess(ApiError error) {
		return error != null && error.getCode() == 0;
	}
}
