package muxres;

/** The drawables that the alert dialog reads under this name, each the R value it names. */
public final class MuxDrawable {
    public static final int buttonBackground = R.drawable.mux_alert_button_background;
}
