package pv;

import com.selralin.seller.R;

/** The styles that the sheets read under this name, each the R value it names. */
public final class PulseStyles {
    /** A bottom sheet dialog's theme, on the app theme's Material Components base. */
    public static final int sheetTheme = R.style.MuxSheetTheme;

    private PulseStyles() {
    }
}
