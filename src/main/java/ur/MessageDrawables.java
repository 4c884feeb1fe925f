package ur;

/** The resources that the callers read under this name, each the R value it names. */
public final class MessageDrawables {
    public static final int backIcon = R.drawable.back_icon;
}
