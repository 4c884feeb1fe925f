/*
 * Supplies a process-wide store through a double-checked lazy singleton. ServiceRegistry calls
 * getRecord before each cache read and getExperimentStats before syncing, discarding both results,
 * and both methods return null.
 */
package app.experiment;

import abclient.ExperimentRecord;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExperimentStore {
    private static volatile ExperimentStore sInstance = null;
    private final Map<String, List<Object>> listenerMap = new HashMap();
    private final Set<Object> pendingSet = new HashSet();
    private final Set<Object> activeSet = new HashSet();
    private final abclient.ExperimentSync.ExperimentListener listener = new NoOpListener();

    public static ExperimentStore getInstance() {
        if (sInstance == null) {
            synchronized (ExperimentStore.class) {
                if (sInstance == null) {
                    sInstance = new ExperimentStore();
                }
            }
        }
        return sInstance;
    }

    private ExperimentStore() {
    }

    public ExperimentRecord getRecord() {
        return null;
    }

    public ExperimentStats getExperimentStats() {
        return null;
    }
}
