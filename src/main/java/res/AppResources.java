package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class AppResources {
    public static final int cardBorderBackground = R.drawable.card_border_background;
}
