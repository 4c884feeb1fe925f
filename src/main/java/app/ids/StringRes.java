package app.ids;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes {
    public static final int dialog_action = R.string.dialog_action;
    public static final int holiday_mode_title = R.string.holiday_mode_title;
    public static final int timeZoneSaveFailed = R.string.time_zone_save_failed;
    public static final int timeZoneTitle = R.string.time_zone_title;
}
