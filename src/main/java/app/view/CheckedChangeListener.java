/*
 * Callback that ClickableCheckedTextView invokes each time a click toggles its checked state.
 */
package app.view;

public interface CheckedChangeListener{
	public void onCheckedChanged(ClickableCheckedTextView view, boolean checked);
}
