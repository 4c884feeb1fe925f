package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxStringIds {
    public static final int collapse = R.string.collapse;
    public static final int expand = R.string.expand;
    public static final int sendCodeCountDown = R.string.send_code_count_down;
    public static final int sendCodeResend = R.string.send_code_resend;
}
