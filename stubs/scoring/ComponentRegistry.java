// Stand-in for the ByteBench SDK's component registry: hands out the writer that copies the benchmark's scores; no benchmark runs here, so none is written.
package scoring;

import android.app.Application;
import android.os.Bundle;
import com.benchmark.port.a_2;

public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public ScoreWriter getWriter(Application application) {
        return new ScoreWriter();
    }

    /** The score run writer for an app id. */
    public bench.ScoreBundleWriter getWriter(int appId) {
        return new bench.ScoreBundleWriter(appId);
    }

    /** Puts each metric's score under the metric's key; the benchmark has produced none. */
    public static final class ScoreWriter {
        public void writeScores(a_2[] metrics, Bundle out) {
        }
    }
}
