package app.resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class AccountStrings {
    public static final int missing_scene_toast = R.string.missing_scene_toast;
    public static final int overseaskit_general_success = R.string.overseaskit_general_success;
    public static final int reset_pin_title = R.string.reset_pin_title;
    public static final int set_pin_title = R.string.set_pin_title;
}
