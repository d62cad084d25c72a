package cn.com.beldenor.gcw.data;

/**
 * One row of the settings list: an icon resource and a title string resource.
 */
public class SettingsItem {

    private final int icon;
    private final int title;

    /**
     * Both arguments are resource ids, not text or drawables.
     */
    public SettingsItem(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
