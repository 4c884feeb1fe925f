package mainpage;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int main_tab_layout = R.layout.main_tab_layout;
}
