package userres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Drawables {
    public static final int shop_icon_placeholder = R.drawable.shop_icon_placeholder;
}
