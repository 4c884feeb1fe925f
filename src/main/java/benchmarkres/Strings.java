package benchmarkres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Strings {
    public static final int vc_benchmark_add_to_favorites_error = R.string.vc_benchmark_add_to_favorites_error;
}
