package sp;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringIds {
    public static final int emptySearchContent = R.string.empty_search_content;
}
