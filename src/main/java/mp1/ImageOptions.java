package mp1;

/** The resources that the callers read under this name, each the R value it names. */
public final class ImageOptions {
    public static final int emailTicketLayout = R.layout.feedback_email_ticket_layout;
    public static final int listActivity = R.layout.feedback_list_activity;
}
