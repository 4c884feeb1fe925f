package mainpage;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int tab_layout = R.id.tab_layout;
}
