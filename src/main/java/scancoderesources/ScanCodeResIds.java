package scancoderesources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ScanCodeResIds {
    public static final int barcodeView = R.id.barcode_view;
    public static final int hintText = R.id.hint_text;
    public static final int navBar = R.id.nav_bar;
}
