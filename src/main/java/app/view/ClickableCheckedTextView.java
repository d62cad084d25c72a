/*
 * Makes a CheckedTextView flip its own checked state on every click and then notify one optional
 * CheckedChangeListener.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

public class ClickableCheckedTextView extends CheckedTextView{
	
	/**
	 * Passes a defStyle of 0, so no default style attribute is applied beyond attrs.
	 */
	public ClickableCheckedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * The toggle lives in the view's single click listener, so a later setOnClickListener call
	 * replaces it.
	 */
	public ClickableCheckedTextView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Toggles the checked state on every click and reports it to the listener
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean checked = isChecked();
				setChecked(!checked);
				if(checkedListener != null)
					checkedListener.onCheckedChanged(ClickableCheckedTextView.this, checked);
			}
		});
	}
	
	/**
	 * Holds at most one listener and is package-private.
	 */
	CheckedChangeListener checkedListener;
	
	/**
	 * 点击属性变换时
	 * @param listener
	 */

	public void setOnCheckedChangeListener(CheckedChangeListener listener){
		// Replaces any earlier listener; null stops notifications but clicks still toggle.
		checkedListener = listener;
	}
}
