package app.resources;

/** The layouts the account views inflate, under the names their callers read. */
public final class Layouts {
    public static final int account_login_common_title_area = R.layout.account_login_common_title_area;
    public static final int account_login_welcome_terms_text = R.layout.account_login_welcome_terms_text;

    private Layouts() {
    }
}
