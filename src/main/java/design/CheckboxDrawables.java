package design;

/** The resources that the callers read under this name, each the R value it names. */
public final class CheckboxDrawables {
    public static final int checked = R.drawable.checked;
    public static final int unchecked = R.drawable.unchecked;
}
