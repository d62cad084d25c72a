package cn.com.beldenor.gcw.data;

/**
 * The server's reason for refusing a change, as the screen shows it.
 */
public class ErrorInfo {
	private final String value;

	/**
	 * It is made only for a refusal, and holds the envelope's message text.
	 */
	public ErrorInfo(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
