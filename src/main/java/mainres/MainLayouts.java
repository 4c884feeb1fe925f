package mainres;

/** The resources that the callers read under this name, each the R value it names. */
public final class MainLayouts {
    public static final int mainTabLayout = R.layout.main_tab_layout;
}
