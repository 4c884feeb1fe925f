package phoneres;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int countryCodePrefix = R.layout.country_code_prefix;
}
