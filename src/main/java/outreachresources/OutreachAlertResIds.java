package outreachresources;

/** The resources that the callers read under this name, each the R value it names. */
public final class OutreachAlertResIds {
    public static final int contentLayout = R.id.content_layout;
    public static final int leftIcon = R.id.left_icon;
    public static final int messageText = R.id.message_text;
    public static final int rightIcon = R.id.right_icon;
}
