package app.resources;

/** The strings the account views show, under the names their callers read. */
public final class Strings {
    public static final int contact_us_link = R.string.contact_us_link;
    public static final int email_ticket_tip = R.string.email_ticket_tip;
    public static final int password_special_chars_title = R.string.password_special_chars_title;
    public static final int password_special_chars_desc = R.string.password_special_chars_desc;

    private Strings() {
    }
}
