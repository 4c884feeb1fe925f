package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AccountIds {
    public static final int contentContainer = R.id.content_container;
}
