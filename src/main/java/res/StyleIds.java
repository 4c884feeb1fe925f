package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class StyleIds {
    public static final int loadingDialog = R.style.loading_dialog;
}
