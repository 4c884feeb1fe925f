package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class AccountDrawables {
    public static final int icon_background = R.drawable.icon_background;
}
