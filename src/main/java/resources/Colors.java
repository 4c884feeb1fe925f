package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class Colors {
    public static final int accent = R.color.accent;
}
