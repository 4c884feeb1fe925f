package strings;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxStringIds {
    public static final int dateRangeInvalid = R.string.date_range_invalid;
}
