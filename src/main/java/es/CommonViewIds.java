package es;

/** The resources that the callers read under this name, each the R value it names. */
public final class CommonViewIds {
    public static final int pl_event_helper_disable_touch_bubble = R.id.pl_event_helper_disable_touch_bubble;
}
