package sp;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int chatConversationSearchActivity = R.layout.chat_conversation_search_activity;
}
