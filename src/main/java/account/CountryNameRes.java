package account;

/** The resources that the callers read under this name, each the R value it names. */
public final class CountryNameRes {
    public static final int resId = R.string.res_id;
}
