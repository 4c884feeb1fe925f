package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconRes {
    public static final int back = R.drawable.back;
}
