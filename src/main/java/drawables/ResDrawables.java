package drawables;

/** The resources that the callers read under this name, each the R value it names. */
public final class ResDrawables {
    public static final int radioChecked = R.drawable.radio_checked;
    public static final int radioCheckedDisabled = R.drawable.radio_checked_disabled;
    public static final int radioUnchecked = R.drawable.radio_unchecked;
    public static final int radioUncheckedDisabled = R.drawable.radio_unchecked_disabled;
}
