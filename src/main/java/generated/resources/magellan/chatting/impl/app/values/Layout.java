package generated.resources.magellan.chatting.impl.app.values;

/** The resources that the callers read under this name, each the R value it names. */
public final class Layout {
    public static final int chat_setting_greeting = R.layout.chat_setting_greeting;
}
