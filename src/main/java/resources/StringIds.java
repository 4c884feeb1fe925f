package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringIds {
    public static final int unsupportedRegionTip = R.string.unsupported_region_tip;
}
