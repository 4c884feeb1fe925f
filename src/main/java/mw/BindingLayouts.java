package mw;

/** The resources that the callers read under this name, each the R value it names. */
public final class BindingLayouts {
    public static final int safeModeDialogLayout = R.layout.safe_mode_dialog_layout;
}
