/*
 * Keeps the first non-null BenchmarkConfig it accepts and calls MockConfigProvider.init when that
 * config is enabled. isReady keeps pulling a config from BenchmarkProvider until one is accepted.
 */
package app.strategy;

import app.bench.MockConfigProvider;
import com.benchmark.BenchmarkConfig;
import com.benchmark.BenchmarkProvider;

public class BenchmarkHolder {
    private static volatile boolean initialized = false;
    private static BenchmarkConfig benchmark;

    public static BenchmarkConfig getBenchmark() {
        return benchmark;
    }

    public static void setBenchmark(BenchmarkConfig bs) {
        // only the first non-null config is taken
        if (initialized || bs == null) {
            return;
        }

        benchmark = bs;
        if (bs.isEnabled()) {
            notifyReady();
        }

        // This is set only after notifyReady returns, so an exception from MockConfigProvider.init
        // leaves the holder open for a later config.
        initialized = true;
    }

    private static void notifyReady() {
        MockConfigProvider.init();
    }

    public static boolean isReady() {
        if (!initialized) {
            synchronized (BenchmarkHolder.class) {
                setBenchmark(BenchmarkProvider.getConfig());
            }
        }
        return initialized;
    }
}
