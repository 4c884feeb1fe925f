package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResources {
    public static final int initial_black_left = R.drawable.initial_black_left;
    public static final int initial_black_question = R.drawable.initial_black_question;
}
