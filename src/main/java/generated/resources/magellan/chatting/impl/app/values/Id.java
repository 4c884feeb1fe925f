package generated.resources.magellan.chatting.impl.app.values;

/** The resources that the callers read under this name, each the R value it names. */
public final class Id {
    public static final int greeting_edit = R.id.greeting_edit;
    public static final int greeting_submit = R.id.greeting_submit;
    public static final int root = R.id.root_layout;
    public static final int title_bar = R.id.title_bar;
}
