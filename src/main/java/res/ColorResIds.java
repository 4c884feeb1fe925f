package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResIds {
    public static final int cascade_selector_breadcrumbs_primary_text_color = R.color.cascade_selector_breadcrumbs_primary_text_color;
}
