package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringIds {
    public static final int resend = R.string.resend;
    public static final int resendCountdown = R.string.resend_countdown;
}
