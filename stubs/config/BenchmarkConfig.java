// Stand-in for the ByteBench SDK's run config: the access key pair and the run's time limit.
package config;

/**
 * An unchangeable access key pair and time limit in seconds, filled through Builder; build()
 * leaves any field that was never set null or zero.
 */
public final class BenchmarkConfig {
    public final String accessKey;
    public final String accessSecret;
    public final int timeoutSeconds;

    private BenchmarkConfig(Builder b) {
        accessKey = b.accessKey;
        accessSecret = b.accessSecret;
        timeoutSeconds = b.timeoutSeconds;
    }

    public static final class Builder {
        private String accessKey;
        private String accessSecret;
        private int timeoutSeconds;

        public Builder accessKey(String v) { accessKey = v; return this; }
        public Builder accessSecret(String v) { accessSecret = v; return this; }
        public Builder timeoutSeconds(int v) { timeoutSeconds = v; return this; }

        public BenchmarkConfig build() {
            return new BenchmarkConfig(this);
        }
    }
}
