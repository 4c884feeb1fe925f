package feedbackres;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes {
    public static final int navActionSlot = R.id.nav_action_slot;
}
