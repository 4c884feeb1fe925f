package app.resources3;

/** The resources that the callers read under this name, each the R value it names. */
public final class CommonStrings {
    public static final int requestFailed = R.string.request_failed;
}
