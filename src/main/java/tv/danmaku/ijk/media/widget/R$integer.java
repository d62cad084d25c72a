package tv.danmaku.ijk.media.widget;

/**
 * Integer resources use type byte 0x0B. 2131427328 is 0x7F0B0000.
 */
public final class R$integer {

	public static final int abc_config_activityDefaultDur = 2131427329;
	public static final int abc_config_activityShortDur = 2131427328;
	public static final int abc_max_action_buttons = 2131427330;

	public R$integer() {
	}
}
