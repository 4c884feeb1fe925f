package color;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResources {
    public static final int sectionTitleTextColor = R.string.section_title_text_color;
}
