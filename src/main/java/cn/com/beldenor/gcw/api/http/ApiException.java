/*
 * Unchecked exception that ObjectResponseHandler throws when a parser returns a null result.
 */
package cn.com.beldenor.gcw.api.http;

public class ApiException extends RuntimeException {
	public ApiException() {
		super();
	}

	public ApiException(final String message) {
		super(message);
	}
}
