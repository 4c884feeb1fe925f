package is;

/** The theme attributes that the songs tab reads under this name, each the R value it names. */
public final class MuxAttrs {
    public static final int selectedIconTint = R.attr.selectedIconTint;
    public static final int unselectedIconTint = R.attr.unselectedIconTint;

    private MuxAttrs() {
    }
}
