/*
 * Lets the user edit one text value, such as a nickname, email or QQ number, and returns it to the
 * screen that opened it. start packs a title, the initial content and the request code into the
 * Intent. initViews injects the views, reads those extras and sets up the title bar. On confirm
 * the trimmed text goes through validateInput, whose rules depend on the request code matching an
 * EditInfoActivity index. Valid text is returned under RESULT_KEY with RESULT_OK. Invalid text
 * shows a toast and keeps the screen open, and the back button finishes without setting any
 * result.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.util.ValidationUtils;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 输入邮箱、QQ、昵称等文本Activity
 */
public class CommonEditActivity extends BaseActivity {

	public static final String RESULT_KEY = "result";
	
	private final static String TITLE_KEY = "title";
	private final static String CONTENT_KEY = "content";
	
	private final static String REQUEST_CODE_KEY = "requestCode";
	
	// 保存启动时的请求码，用于决定输入校验规则
	private int requestCode = 0;
	
	@ViewInject(R.id.titlebar_btn_back)
	private ImageButton backButton;
	
	@ViewInject(R.id.titlebar_title)
	private TextView titleView;
	
	@ViewInject(R.id.edit_content)
	private EditText contentEdit;
	
	@ViewInject(R.id.btn_confirm)
	private Button confirmButton;
	
	private String title;
	
	/**
	 * The request code serves twice: it routes the result back to the caller and picks the
	 * validation rule. Callers must pass one of the EditInfoActivity indices to get field-specific
	 * checks, and any other code skips the length limits.
	 */
	public static void start(Activity activity, int requestCode, String title, String content) {
		Intent intent = new Intent(activity, CommonEditActivity.class);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(CONTENT_KEY, content);
		// The code also goes in the intent, where validation reads it, so that it outlives a
		// recreated screen.
		intent.putExtra(REQUEST_CODE_KEY, requestCode);
		// The result arrives in the caller's onActivityResult with this same request code.
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_edit;
	}

	@Override
	protected void initViews() {
		// Injection must run first, because every following step touches the injected views, which
		// are null until then.
		ViewInjector.inject(this, this);
		
		confirmButton.setOnClickListener(this);
		
		// readExtras must run before setupTitleBar, because it fills title; reversing the two
		// would set the title view from a null title.
		readExtras();
		setupTitleBar();
	}

	private void setupTitleBar() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView.setText(title);
	}


	/**
	 * Without extras, title stays null and requestCode stays 0, which falls to the default rule in
	 * validateInput. Empty content leaves the edit box untouched.
	 */
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString(TITLE_KEY, "");
			requestCode = extras.getInt(REQUEST_CODE_KEY, 0);
			String content = extras.getString(CONTENT_KEY, "");
			if (!TextUtils.isEmpty(content)) {
				contentEdit.setText(content);
				// Puts the cursor after the prefilled text so typing appends to it.
				contentEdit.setSelection(content.length());
			}
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_btn_back:
				finish();
				break;
			case R.id.btn_confirm:
				// Trimming makes spaces-only input count as empty, and the value returned to the
				// caller is the trimmed text.
				String input = contentEdit.getText().toString().trim();
				// On failure nothing is returned and the screen stays open, because validateInput
				// has already shown the reason.
				if (validateInput(requestCode, input)) {
					Intent intent = new Intent();
					intent.putExtra(RESULT_KEY, input);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
		}
	}
	
	/**
	 * Empty input always fails with the empty toast. Otherwise the length, counted in chars, is
	 * checked against the limit for the request code. For example, a nickname "A" has length 1,
	 * below the minimum of 2, so it fails with the nickname toast, while "Alice" has length 5 and
	 * passes.
	 */
	private boolean validateInput(int requestCode, String input) {
		boolean valid = false;
		if (TextUtils.isEmpty(input)) {
			showToast(R.string.toast_content_is_empty);
		} else {
			int textlength = input.length();
			switch (requestCode) {
				case EditInfoActivity.NICKNAME_INDEX:
					valid = ((textlength >= 2) && (textlength <= 20));
					if (!valid) {
						showToast(R.string.toast_nickname_length_error);
					}
					break;
				case EditInfoActivity.REAL_NAME_INDEX:
					valid = textlength <= 10;
					if (!valid) {
						showToast(R.string.toast_name_length_error);
					}
					break;
				case EditInfoActivity.QQ_INDEX:
					valid = textlength <= 20;
					if (!valid) {
						showToast(R.string.toast_qq_length_error);
					}
					break;
				case EditInfoActivity.EMAIL_INDEX:
					// The format check comes first, so a malformed address shows only the format
					// toast. Only a well-formed address is then held to 200 chars.
					valid = ValidationUtils.isEmailValid(input);
					if (valid) {
						valid = textlength <= 200;
						if (!valid) {
							showToast(R.string.toast_email_length_error);
						}
					} else {
						showToast(R.string.toast_email_format_error);
					}
					break;
				case EditInfoActivity.SKILL_INDEX:
					valid = textlength <= 50;
					if (!valid) {
						showToast(R.string.toast_skill_length_error);
					}
					break;
				case EditInfoActivity.DETAIL_INDEX:
					valid = textlength <= 4000;
					if (!valid) {
						showToast(R.string.toast_detail_length_error);
					}
					break;
				case EditInfoActivity.WORK_UNIT_INDEX:
					valid = textlength <= 20;
					if (!valid) {
						showToast(R.string.toast_work_unit_length_error);
					}
					break;
				case EditInfoActivity.SCHOOL_INDEX:
					valid = textlength <= 20;
					if (!valid) {
						showToast(R.string.toast_school_length_error);
					}
					break;
				// Any unlisted request code accepts every non-empty input.
				default:
					// 其他请求码不做长度校验
					valid = true;
					break;
			}
		}
		
		return valid;
	}
}
