package settingres;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes {
    public static final int shopNameTitle = R.string.shop_name_title;
}
