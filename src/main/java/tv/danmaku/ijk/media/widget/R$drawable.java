package tv.danmaku.ijk.media.widget;

/**
 * Each constant is an Android resource ID, laid out as 0xPPTTEEEE: package byte, type byte, then
 * entry index. All drawables here share the high bits 0x7F02. For example, 2130837504 is
 * 0x7F020000, which is entry 0 of type 0x02 in package 0x7F.
 */
public final class R$drawable {

	/**
	 * These values must match the resource table packed into the app. Renumbering one by hand
	 * makes lookups return a different drawable or throw Resources.NotFoundException.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
	public static final int abc_btn_borderless_material = 2130837505;
	public static final int abc_btn_check_material = 2130837506;
	public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
	public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
	public static final int abc_btn_default_mtrl_shape = 2130837509;
	public static final int abc_btn_radio_material = 2130837510;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
	public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
	public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
	public static final int abc_cab_background_internal_bg = 2130837517;
	public static final int abc_cab_background_top_material = 2130837518;
	public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
	public static final int abc_dialog_material_background_dark = 2130837520;
	public static final int abc_dialog_material_background_light = 2130837521;
	public static final int abc_edit_text_material = 2130837522;
	public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
	public static final int abc_ic_clear_mtrl_alpha = 2130837524;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
	public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
	public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
	public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
	public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
	public static final int abc_item_background_holo_dark = 2130837535;
	public static final int abc_item_background_holo_light = 2130837536;
	public static final int abc_list_divider_mtrl_alpha = 2130837537;
	public static final int abc_list_focused_holo = 2130837538;
	public static final int abc_list_longpressed_holo = 2130837539;
	public static final int abc_list_pressed_holo_dark = 2130837540;
	public static final int abc_list_pressed_holo_light = 2130837541;
	public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
	public static final int abc_list_selector_background_transition_holo_light = 2130837543;
	public static final int abc_list_selector_disabled_holo_dark = 2130837544;
	public static final int abc_list_selector_disabled_holo_light = 2130837545;
	public static final int abc_list_selector_holo_dark = 2130837546;
	public static final int abc_list_selector_holo_light = 2130837547;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
	public static final int abc_popup_background_mtrl_mult = 2130837549;
	public static final int abc_ratingbar_full_material = 2130837550;
	public static final int abc_spinner_mtrl_am_alpha = 2130837551;
	public static final int abc_spinner_textfield_background_material = 2130837552;
	public static final int abc_switch_thumb_material = 2130837553;
	public static final int abc_switch_track_mtrl_alpha = 2130837554;
	public static final int abc_tab_indicator_material = 2130837555;
	public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
	public static final int abc_text_cursor_mtrl_alpha = 2130837557;
	public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
	public static final int abc_textfield_default_mtrl_alpha = 2130837559;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
	public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
	/**
	 * The gap from here to the next entry (…562 to …568) means entries exist in the table that
	 * this class does not list. Never compute a neighbour's ID by adding 1.
	 */
	public static final int abc_textfield_search_material = 2130837562;
	/**
	 * Same type byte 0x02, entry 0x40 (2130837568 - 2130837504 = 64). The player widgets start
	 * here and are not contiguous with one another.
	 */
	public static final int bg_video_quality = 2130837568;
	public static final int btn_back = 2130837570;
	public static final int btn_fullscreen = 2130837572;
	public static final int btn_volume = 2130837578;
	public static final int btn_volume_mute = 2130837579;
	public static final int expand_more = 2130837593;
	public static final int ic_btn_back_normal = 2130837594;
	public static final int ic_btn_back_pressed = 2130837595;
	public static final int ic_expand_normal = 2130837601;
	public static final int ic_expand_pressed = 2130837602;
	public static final int ic_fullscreen_normal = 2130837603;
	public static final int ic_fullscreen_pressed = 2130837604;
	public static final int ic_launcher = 2130837605;
	public static final int ic_volume_mute_normal = 2130837624;
	public static final int ic_volume_mute_pressed = 2130837625;
	public static final int ic_volume_normal = 2130837626;
	public static final int ic_volume_pressed = 2130837627;
	public static final int mediacontroller_bg = 2130837630;
	public static final int mediacontroller_btn_pause = 2130837631;
	public static final int mediacontroller_btn_play = 2130837632;
	public static final int mediacontroller_pause_normal = 2130837633;
	public static final int mediacontroller_pause_pressed = 2130837634;
	public static final int mediacontroller_play_normal = 2130837635;
	public static final int mediacontroller_play_pressed = 2130837636;
	public static final int scrubber_control_normal_holo = 2130837638;
	public static final int scrubber_control_selector_holo = 2130837639;
	public static final int scrubber_primary_holo = 2130837641;
	public static final int scrubber_progress_horizontal_holo_dark = 2130837643;
	public static final int scrubber_secondary_holo = 2130837646;
	public static final int scrubber_track_holo_dark = 2130837647;
	/**
	 * Titlebar background, entry 0x95 (2130837653 - 2130837504 = 149). This is the highest
	 * drawable entry listed.
	 */
	public static final int titlebar_bg = 2130837653;

	/**
	 * This class only holds constants. Code reads the static fields and has no need to create an
	 * instance.
	 */
	public R$drawable() {
	}
}
