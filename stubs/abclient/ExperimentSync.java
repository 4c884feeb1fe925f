// Stand-in for the A/B experiment client SDK: experiment sync and its listener.
package abclient;

public final class ExperimentSync {
    private ExperimentSync() {
    }

    public interface ExperimentListener {
    }
}
