package resids;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconIds {
    public static final int ic_bold_back = R.drawable.ic_bold_back;
    public static final int ic_bold_header_b_question = R.drawable.ic_bold_header_b_question;
    public static final int mux_ic_close = R.drawable.mux_ic_close;
}
