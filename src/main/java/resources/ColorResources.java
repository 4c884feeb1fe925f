package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResources {
    public static final int CELL_BACKGROUND = R.color.cell_background;
    public static final int SHAPE_BACKGROUND = R.color.shape_background;
    public static final int TEXT_00 = R.string.text_00;
    public static final int cellBackground = R.color.cell_background;
    public static final int slot_alert_confirm_color = R.color.slot_alert_confirm_color;
    public static final int subtitleText = R.string.subtitle_text;
}
