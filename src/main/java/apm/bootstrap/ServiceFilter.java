/*
 * Keeps one process-wide set of enabled log-type and service pairs. add registers a pair, and both
 * accept and matches look a pair up under the same joined key.
 */
package apm.bootstrap;

import filter.EventFilter;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class ServiceFilter implements EventFilter {

    private ServiceFilter() {
    }

    private final Set<String> enabledKeys = new HashSet<>();

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization ensures only one is built.
     */
    private static class SingletonHolder {
        private static final ServiceFilter instance = new ServiceFilter();
    }

    /**
     * For example, ("perf", "net") becomes "perf#net". Every add and lookup goes through here, so
     * keys stay comparable.
     */
    private static String joinKey(String logType, String serviceName) {
        return logType + "#" + serviceName;
    }

    public static ServiceFilter getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public boolean accept(JSONObject jsonObject) {
        String logType = jsonObject.optString("log_type");
        String serviceName = jsonObject.optString("service");
        return enabledKeys.contains(joinKey(logType, serviceName));
    }

    @Override
    public boolean matches(String logType, String serviceName) {
        return enabledKeys.contains(joinKey(logType, serviceName));
    }


    public void add(String logType, String name) {
        enabledKeys.add(joinKey(logType, name));
    }
}
