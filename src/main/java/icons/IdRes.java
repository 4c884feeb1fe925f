package icons;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes {
    public static final int policyChecked = R.id.policy_checked;
    public static final int policyUnchecked = R.id.policy_unchecked;
}
