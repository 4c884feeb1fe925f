package mp1;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes {
    public static final int feedback_search_result_contact = R.layout.feedback_search_result_contact;
}
