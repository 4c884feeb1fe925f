// Stand-in for the A/B experiment client SDK: no experiment server is reachable, so no key is
// assigned a value and each read answers the default its caller passes (or none).
package abclient;

public final class ExperimentClient {
    private static final ExperimentClient INSTANCE = new ExperimentClient();

    public static ExperimentClient getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue, boolean isDefaultCache, int expType) {
        return defaultValue;
    }

    public int getInt(String key, int defaultValue, boolean isDefaultCache, int expType) {
        return defaultValue;
    }

    public String[] getStringArray(String key, boolean isDefaultCache, int expType) {
        return null;
    }

    public Object getValue(String key, boolean isDefaultCache, boolean isExplicit, Class<?> type, int expType) {
        return null;
    }

    /** Whether the server's new experiment list assigned the key; none is assigned here. */
    public boolean isFromNew(String key) {
        return false;
    }
}
