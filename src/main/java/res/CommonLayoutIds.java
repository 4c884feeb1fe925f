package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class CommonLayoutIds {
    public static final int CASCADE_SELECTOR_ITEM = R.layout.cascade_selector_item;
    public static final int cascade_selector_fragment = R.layout.cascade_selector_fragment;
}
