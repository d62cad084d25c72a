package cn.com.beldenor.gcw.api;

public class ResponseChecker {

	/**
	 * We consider the given response successful if it is not null and its
	 * status reports success.
	 */
	public static boolean isSuccessful(final ApiResponse response) {
		// A null response counts as failure, so callers can pass a parse result in unchecked.
		return response != null && response.isSuccess();
	}
}
