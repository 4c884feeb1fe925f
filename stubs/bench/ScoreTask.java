// Stand-in for the ByteBench SDK's score run: the config it was started with.
package bench;

import config.BenchmarkConfig;

public final class ScoreTask {
    private final BenchmarkConfig config;

    public ScoreTask(BenchmarkConfig config) {
        this.config = config;
    }

    public BenchmarkConfig getConfig() {
        return config;
    }
}
