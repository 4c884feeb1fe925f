package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Strings {
    public static final int actionButtonText = R.string.action_button_text;
}
