package app.style;

/** The resources that the callers read under this name, each the R value it names. */
public final class HighlightColors {
    public static final int RISK = R.color.risk;
}
