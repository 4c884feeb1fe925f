package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Drawables {
    public static final int popupItemBackground = R.drawable.popup_item_background;
}
