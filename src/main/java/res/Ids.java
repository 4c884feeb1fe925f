package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Ids {
    public static final int country_code_text = R.id.country_code_text;
}
