/*
 * Collects attribute identifiers: four fixed numeric constants, then aliases of generated R.attr
 * entries for a phone input text style, bar and search box backgrounds, and section fill and
 * stroke colors.
 */
package app.resource.ids;

public final class AttrIds {
    public static final int firstId = 2130772043;

    public static final int secondId = 2130772044;

    public static final int thirdId = 2130772047;

    public static final int fourthId = 2130772048;

    public static final int phoneInputEditTextStyle = R.attr.phoneInputEditTextStyle;

    public static final int barBackground = R.attr.bar_background;
    public static final int searchBoxBackground = R.attr.search_box_background;

    public static final int fillColorAttr = R.attr.section_fill_color;
    public static final int strokeColorAttr = R.attr.section_stroke_color;
}
