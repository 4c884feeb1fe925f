package app.resource.ids;

/**
 * Constant ints are copied into using classes at compile time; rebuild those after edits.
 */
public final class StyleIds {
    public static final int firstId = 2130968913;

    public static final int secondId = 2130969945;

    public static final int thirdId = 2130969954;

    public static final int fourthId = 2130969959;

    /** The loading dialog's window: transparent, undimmed, without a title. */
    public static final int loadingDialog = com.bytedance.i18n.magellan.infra.mux.R.style.MuxLoadingDialog;
}
