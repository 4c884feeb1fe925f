package app.init2;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResources {
    public static final int actionIcon = R.drawable.action_icon;
}
