package app.resources;

/** The account views' styleable arrays and attribute indices, under the names their callers read. */
public final class Styleables {
    public static final int[] LoginTitleArea = R.styleable.LoginTitleArea;
    public static final int LoginTitleArea_title = R.styleable.LoginTitleArea_title;
    public static final int LoginTitleArea_subtitle = R.styleable.LoginTitleArea_subtitle;

    private Styleables() {
    }
}
