package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class Strings {
    public static final int navTitle = R.string.nav_title;
    public static final int preOnboardingTitle = R.string.pre_onboarding_title;
    public static final int requestFailed = R.string.request_failed;
}
