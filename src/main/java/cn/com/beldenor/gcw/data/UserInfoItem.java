package cn.com.beldenor.gcw.data;

/**
 * One row of the profile editor: the string id of its title and its current value.
 */
public class UserInfoItem {
	/**
	 * This is a string resource id, resolved with getString when the row is shown.
	 */
	private final int title;
	/**
	 * The value can change so a row can be edited in place and then redrawn.
	 */
	private String value;

	public UserInfoItem(int title, String value) {
		this.title = title;
		this.value = value;
	}

	public int getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
