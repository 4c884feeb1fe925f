package deleteaccount;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountIcons {
    public static final int DEFAULT_ICON = R.drawable.default_icon;
}
