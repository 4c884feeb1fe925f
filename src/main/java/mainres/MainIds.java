package mainres;

/** The resources that the callers read under this name, each the R value it names. */
public final class MainIds {
    public static final int tabLayout = R.id.tab_layout;
}
