package muxres;

/** The colours that the alert dialog reads under this name, each the R value it names. */
public final class MuxColor {
    public static final int highlightText = R.color.mux_fg_highlight;
    public static final int neutralText = R.color.mux_alert_neutral_text;
    public static final int secondaryText = R.color.mux_fg_neutral_secondary;
}
