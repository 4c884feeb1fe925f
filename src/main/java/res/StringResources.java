package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringResources {
    public static final int account_tooltip_body = R.string.account_tooltip_body;
    public static final int account_tooltip_title = R.string.account_tooltip_title;
    public static final int contentRes = R.string.content_res;
    public static final int negativeRes = R.string.negative_res;
    public static final int positiveRes = R.string.positive_res;
    public static final int titleRes = R.string.title_res;
}
