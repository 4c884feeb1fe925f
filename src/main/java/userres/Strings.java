package userres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Strings {
    public static final int shop_unavailable = R.string.shop_unavailable;
}
