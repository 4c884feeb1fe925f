package app.home.hooks;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int guideAnchor = R.id.guide_anchor;
    public static final int guideArrow = R.id.guide_arrow;
    public static final int redDot = R.id.red_dot;
    public static final int tipAnchor = R.id.tip_anchor;
    public static final int tipText = R.id.tip_text;
    public static final int title = R.id.title;
}
