package userres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Colors {
    public static final int shop_name_text = R.color.shop_name_text;
}
