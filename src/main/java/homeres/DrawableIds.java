package homeres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int shop_switch_arrow = R.drawable.shop_switch_arrow;
}
