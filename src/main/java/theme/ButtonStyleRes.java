package theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class ButtonStyleRes {
    public static final int bottomButton = R.style.bottom_button;
    public static final int bottomDangerButton = R.style.bottom_danger_button;
    public static final int endButton = R.style.end_button;
    public static final int endDangerButton = R.style.end_danger_button;
    public static final int startButton = R.style.start_button;
    public static final int startDangerButton = R.style.start_danger_button;
    public static final int topButton = R.style.top_button;
    public static final int topDangerButton = R.style.top_danger_button;
}
