package pushapi;

/** The resources that the callers read under this name, each the R value it names. */
public final class NotificationChannelIds {
    public static final int instance = R.string.instance;
}
