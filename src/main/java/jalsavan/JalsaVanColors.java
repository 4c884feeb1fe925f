package jalsavan;

/** The resources that the callers read under this name, each the R value it names. */
public final class JalsaVanColors {
    public static final int background = R.color.background;
    public static final int maskColor = R.color.mask_color;
}
