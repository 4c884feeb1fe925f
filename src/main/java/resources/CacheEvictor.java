package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class CacheEvictor {
    public static final int background = android.R.color.black;
}
