package theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class InitIcons {
    public static final int CHEVRON = R.drawable.chevron;
}
