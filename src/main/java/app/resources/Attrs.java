package app.resources;

/** The account views' theme colours and default-style attributes, under the names their callers read. */
public final class Attrs {
    public static final int mux_TextLink = R.color.mux_text_link;
    public static final int mux_TextTitle = R.color.mux_text_title;
    public static final int mux_TextBody = R.color.mux_text_body;
    public static final int mux_TextBody2 = R.color.mux_text_body2;
    public static final int tipTextColor = R.color.mux_tip_text;
    public static final int passwordEditTextStyle = R.attr.passwordEditTextStyle;
    public static final int emailTicketTipViewStyle = R.attr.emailTicketTipViewStyle;

    private Attrs() {
    }
}
