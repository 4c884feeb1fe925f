package homeres;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes {
    public static final int home_tool_bar = R.layout.home_tool_bar;
}
