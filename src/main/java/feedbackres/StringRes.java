package feedbackres;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes {
    public static final int faqTitle = R.string.faq_title;
}
