package scancoderesources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ScanCodeLayoutIds {
    public static final int scanCodeActivity = R.layout.scan_code_activity;
}
