package ur;

/** The resources that the callers read under this name, each the R value it names. */
public final class MessageViewIds {
    public static final int contentContainer = R.id.content_container;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int messageCategoryRedDot = R.id.message_category_red_dot;
}
