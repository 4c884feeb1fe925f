package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class Icons {
    public static final int back = R.drawable.back;
    public static final int buttonIcon = R.drawable.button_icon;
    public static final int checkboxChecked = R.drawable.checkbox_checked;
    public static final int checkboxUnchecked = R.drawable.checkbox_unchecked;
    public static final int icBack = R.drawable.ic_back;
    public static final int icUpload = R.drawable.ic_upload;
}
