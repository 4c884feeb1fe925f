package mw;

/** The resources that the callers read under this name, each the R value it names. */
public final class BindingIds {
    public static final int container = R.id.container;
    public static final int firstText = R.id.first_text;
    public static final int secondText = R.id.second_text;
    public static final int thirdText = R.id.third_text;
}
