package phoneres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int countryCodeArrow = R.id.country_code_arrow;
    public static final int countryCodeText = R.id.country_code_text;
}
