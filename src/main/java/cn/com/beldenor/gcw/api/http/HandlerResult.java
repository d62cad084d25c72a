package cn.com.beldenor.gcw.api.http;

/**
 * Carries the request id and the parsed value of a finished request.
 */
public class HandlerResult {

	/**
	 * The parsed value, or {@code null} when nothing was parsed.
	 */
	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Set by ObjectResponseHandler just before the result is sent.
	 */
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	private int requestId;
}
