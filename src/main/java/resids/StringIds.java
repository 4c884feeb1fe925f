package resids;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringIds {
    public static final int app_signup_page_title = R.string.app_signup_page_title;
}
