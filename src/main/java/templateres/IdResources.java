package templateres;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdResources {
    public static final int fragmentContainer = R.id.fragment_container;
}
