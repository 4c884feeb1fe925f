package mp1;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes {
    public static final int contact_tip_text = R.id.contact_tip_text;
}
