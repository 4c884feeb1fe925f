package pv;

import com.selralin.seller.R;

/** The styles that the sheets read under this name, each the R value it names. */
public final class PulseStyles {
    /** A bottom sheet dialog's theme, on the app theme's Material Components base. */
    public static final int sheetTheme = R.style.MuxSheetTheme;
    public static final int bottomSheetDialogTheme = R.style.MuxSheetTheme;
    /** A side sheet's dialog theme: no title, a transparent window, the content laid out full screen. */
    public static final int sideSheetDialog = R.style.PulseSideSheetDialog;
    /** A side sheet's window animations: it slides in from the right and out to it. */
    public static final int sideSheetAnimation = R.style.PulseSideSheetAnimation;

    private PulseStyles() {
    }
}
