// Stand-in for the ByteBench SDK's score writer: starts a score run; no benchmark engine runs here, so each run ends at once as not run.
package bench;

import config.BenchmarkConfig;

public final class ScoreBundleWriter {
    /** The result code of a run that the device could not make. */
    public static final int CODE_NOT_RUN = -1;

    private final int appId;
    private ScoreCallback callback;

    public ScoreBundleWriter(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setCallback(ScoreCallback callback) {
        this.callback = callback;
    }

    public void start(BenchmarkConfig config) {
        ScoreCallback cb = callback;
        if (cb != null) {
            cb.onComplete(new ScoreTask(config), CODE_NOT_RUN, "no benchmark engine");
        }
    }
}
