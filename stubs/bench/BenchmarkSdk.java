// Stand-in for the ByteBench SDK's entry point: keeps the app's benchmark info; no benchmark engine runs here.
package bench;

import com.benchmark.BenchmarkInfo;

public final class BenchmarkSdk {
    private static volatile BenchmarkInfo info;

    private BenchmarkSdk() {
    }

    public static void init(BenchmarkInfo benchmarkInfo) {
        info = benchmarkInfo;
    }

    /** The info passed to init, or null before it. */
    public static BenchmarkInfo getInfo() {
        return info;
    }
}
