package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Ids {
    public static final int sheetHeader = R.id.sheet_header;
}
