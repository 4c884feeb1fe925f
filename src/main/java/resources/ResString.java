package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ResString {
    public static final int setting_setting = R.string.notification_page_title;
    public static final int setting_language = R.string.language_title;
    public static final int setting_about = R.string.about_title;
}
