package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int bgPrimary = R.color.bg_primary;
    public static final int link_color = R.color.link_color;
    public static final int pressMask = R.color.press_mask;
    public static final int text_offline = R.color.text_offline;
    public static final int text_online = R.color.text_online;
}
