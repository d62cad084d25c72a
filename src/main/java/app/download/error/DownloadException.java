/*
 * Checked exception that carries an integer code alongside its detail message, which callers read
 * back through getCode.
 */
package app.download.error;

public class DownloadException extends Exception {
	private final int	code;

	public DownloadException(int code, String detailMessage) {
		super(detailMessage);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
