package es;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResIds {
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int close = R.drawable.close;
}
