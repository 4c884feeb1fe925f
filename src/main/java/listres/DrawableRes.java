package listres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int bg_card_new = R.drawable.bg_card_new;
}
