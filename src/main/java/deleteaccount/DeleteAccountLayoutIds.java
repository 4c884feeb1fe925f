package deleteaccount;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountLayoutIds {
    public static final int REASON_CLOSE_LAYOUT = R.layout.reason_close_layout;
}
