package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class SettingStrings {
    public static final int all_day = R.string.all_day;
    public static final int notification_time_title = R.string.notification_time_title;
}
