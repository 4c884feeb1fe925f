package messageres;

/** The resources that the callers read under this name, each the R value it names. */
public final class MessageLayoutIds {
    public static final int messageActivityLayout = R.layout.message_activity_layout;
}
