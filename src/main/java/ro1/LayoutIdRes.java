package ro1;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIdRes {
    public static final int pulseSheetContent = R.layout.pulse_sheet_content;
}
