/*
 * Wires a check box to a password field: checking it shows the typed characters and unchecking
 * hides them again.
 */
package cn.com.beldenor.gcw.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Lets a check box show or hide the password typed in an edit text.
 */
public class PasswordVisibility {

	public static void bind(CheckBox checkBox, final EditText passwordEdit) {
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
						: PasswordTransformationMethod.getInstance());
				// After the swap the cursor is placed at the end of the text, so typing goes on
				// after the last character.
				passwordEdit.setSelection(passwordEdit.length());
			}
		});
	}
}
