package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes {
    public static final int actionButtonIcon = R.drawable.action_button_icon;
    public static final int icon_checkbox_default = R.drawable.icon_checkbox_default;
    public static final int icon_checkbox_selected = R.id.icon_checkbox_selected;
    public static final int welcomeIcon = R.id.welcome_icon;
}
