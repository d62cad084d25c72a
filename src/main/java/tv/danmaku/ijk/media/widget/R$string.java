package tv.danmaku.ijk.media.widget;

/**
 * String IDs use type byte 0x06. For example, 2131099701 is 0x7F060035, entry 53. The fields are
 * ordered by name, so the values jump around.
 */
public final class R$string {

	public static final int abc_action_bar_home_description = 2131099701;
	public static final int abc_action_bar_home_description_format = 2131099705;
	public static final int abc_action_bar_home_subtitle_description_format = 2131099706;
	public static final int abc_action_bar_up_description = 2131099702;
	public static final int abc_action_menu_overflow_description = 2131099703;
	public static final int abc_action_mode_done = 2131099700;
	public static final int abc_activity_chooser_view_see_all = 2131099714;
	public static final int abc_activitychooserview_choose_application = 2131099713;
	public static final int abc_search_hint = 2131099708;
	public static final int abc_searchview_description_clear = 2131099710;
	public static final int abc_searchview_description_query = 2131099709;
	public static final int abc_searchview_description_search = 2131099707;
	public static final int abc_searchview_description_submit = 2131099711;
	public static final int abc_searchview_description_voice = 2131099712;
	public static final int abc_shareactionprovider_share_with = 2131099716;
	public static final int abc_shareactionprovider_share_with_application = 2131099715;
	public static final int abc_toolbar_collapse_description = 2131099704;
	/**
	 * The player strings occupy entries 0x3D through 0x4C, right after the support-library
	 * strings.
	 */
	public static final int mediacontroller_play_pause = 2131099723;
	public static final int text_download = 2131099724;
	/**
	 * The vitamio_* names are used as they stand. Their IDs, …717 to …722, are contiguous but not
	 * in name order.
	 */
	public static final int vitamio_init_decoders = 2131099718;
	public static final int vitamio_name = 2131099717;
	public static final int vitamio_videoview_error_button = 2131099722;
	public static final int vitamio_videoview_error_text_invalid_progressive_playback = 2131099720;
	public static final int vitamio_videoview_error_text_unknown = 2131099721;
	public static final int vitamio_videoview_error_title = 2131099719;

	public R$string() {
	}
}
