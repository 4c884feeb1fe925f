package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ButtonStyleRes {
    public static final int selectedItemBg = R.style.selected_item_bg;
}
