package mp1;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes {
    public static final int feedback_search_not_found = R.string.feedback_search_not_found;
    public static final int feedback_search_result_contact_tip = R.string.feedback_search_result_contact_tip;
    public static final int feedback_search_result_create_ticket = R.string.feedback_search_result_create_ticket;
    public static final int feedback_search_title = R.string.feedback_search_title;
}
