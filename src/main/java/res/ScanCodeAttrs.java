package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ScanCodeAttrs {
    public static final int navIcon = R.attr.nav_icon;
}
