package sp;

/** The resources that the callers read under this name, each the R value it names. */
public final class ChatLayoutIds {
    public static final int chat_saved_reply_create_reply_view = R.layout.chat_saved_reply_create_reply_view;
}
