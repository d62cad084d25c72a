package cn.com.beldenor.gcw;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.beldenor.gcw.data.SimpleUserInfo;

/**
 * The logged-in user kept in SharedPreferences: token, portrait URL and nickname, plus the account
 * name last used to log in, which outlives a logout so the login screens can fill it in.
 */
public class UserSession {
	private static final String PREFS_NAME = "user_session";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_PORTRAIT = "portrait";
	private static final String KEY_NICKNAME = "nickname";
	private static final String KEY_ACCOUNT = "account";

	private final SharedPreferences prefs;

	/**
	 * Each call makes a new object over the same preferences file, and the application context
	 * keeps no activity alive.
	 */
	public static UserSession getInstance(Context context) {
		return new UserSession(context.getApplicationContext());
	}

	private UserSession(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The saved user; its token is empty when nobody is logged in. */
	public SimpleUserInfo getUserInfo() {
		return new SimpleUserInfo(prefs.getString(KEY_TOKEN, ""), prefs.getString(KEY_PORTRAIT, ""),
				prefs.getString(KEY_NICKNAME, ""));
	}

	public void saveUserInfo(SimpleUserInfo userInfo) {
		// apply() writes to disk in the background, but reads from this file see the new values at
		// once.
		prefs.edit().putString(KEY_TOKEN, userInfo.getToken())
				.putString(KEY_PORTRAIT, userInfo.getUserPortrait())
				.putString(KEY_NICKNAME, userInfo.getNickName()).apply();
	}

	public String getAccount() {
		return prefs.getString(KEY_ACCOUNT, "");
	}

	/**
	 * This is kept under its own key, so logout leaves it for the login screens.
	 */
	public void saveUsername(String account) {
		prefs.edit().putString(KEY_ACCOUNT, account).apply();
	}

	public void saveUserImageUrl(String url) {
		prefs.edit().putString(KEY_PORTRAIT, url).apply();
	}

	public void saveNickName(String nickName) {
		prefs.edit().putString(KEY_NICKNAME, nickName).apply();
	}

	/** Forgets the user; the saved account name stays. */
	public void logout() {
		// Afterwards getUserInfo gives empty strings, and that is how a missing login reads.
		prefs.edit().remove(KEY_TOKEN).remove(KEY_PORTRAIT).remove(KEY_NICKNAME).apply();
	}
}
