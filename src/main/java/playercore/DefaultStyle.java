package playercore;

/** The resources that the callers read under this name, each the R value it names. */
public final class DefaultStyle {
    public static final int playerViewStyle = R.attr.playerViewStyle;
}
