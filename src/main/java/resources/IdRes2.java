package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes2 {
    public static final int navActionContainer = R.id.action_container;
    public static final int navDivider = R.id.divider;
    public static final int navEndText = R.id.end_text;
    public static final int navLeftContainer = R.id.left_container;
    public static final int navRightContainer = R.id.right_container;
    public static final int navTitleText = R.id.title_text;
    public static final int redDotBadge = R.id.badge;
    public static final int redDotIcon = R.id.icon;
    public static final int textFieldActionContainer = R.id.action_container;
    public static final int textFieldActionIcon = R.id.action_icon;
    public static final int textFieldActionText = R.id.action_text;
    public static final int textFieldCounterContainer = R.id.counter_container;
    public static final int textFieldCounterText = R.id.counter_text;
    public static final int textFieldDivider = R.id.divider;
    public static final int textFieldEditText = R.id.edit_text;
    public static final int textFieldHelperText = R.id.helper_text;
    public static final int textFieldInputContainer = R.id.input_container;
    public static final int textFieldLeadingText = R.id.leading_text;
    public static final int textFieldPrefixContainer = R.id.prefix_container;
    public static final int textFieldSuffixContainer = R.id.suffix_container;
}
