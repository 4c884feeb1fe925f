package listres;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIdRes {
    public static final int onboardingStatusCell = R.layout.onboarding_status_cell;
}
