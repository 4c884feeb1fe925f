package widgets;

/** The resources that the callers read under this name, each the R value it names. */
public final class WidgetIds {
    public static final int country_code_arrow = R.id.country_code_arrow;
}
