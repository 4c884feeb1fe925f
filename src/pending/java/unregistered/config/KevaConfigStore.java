/*
 * Implements ConfigStore as a singleton that forwards each typed lookup to a config store obtained
 * from the business registry when the instance is built. Every key first passes through
 * normalizeKey, which returns it unchanged. getObject is the only method that does more than
 * forward: it reads the value as a string and converts it to the requested class with a lazily
 * created Gson.
 */
package unregistered.config;

import com.google.gson.Gson;

public class KevaConfigStore implements ConfigStore {
    public static final KevaConfigStore INSTANCE = new KevaConfigStore();

    private final ComplaintSource store;

    private Gson gson;

    private KevaConfigStore() {
        store = registry.KVBusinessRegistry.getInstance().getRepoManager().getConfigRepo();
    }

    private String normalizeKey(String key) {
        return key;
    }

    @Override
    public int getInt(String key, int defValue) {
        String kevaKey = normalizeKey(key);
        return store.getInt(kevaKey, defValue);
    }

    @Override
    public Object getObject(String key, Class clazz) {
        String kevaKey = normalizeKey(key);
        try {
            String data = store.getString(kevaKey, null);
            // A missing key reads as null, and Gson returns null for null input; any store or
            // parse error is reported together with the key, and null is returned.
            return getGson().fromJson(data, clazz);
        } catch (Throwable throwable) {
            api.ApiFactory.report("throwable" + throwable + "  , key = " + key);
        }
        return null;
    }

    @Override
    public long getLong(String key, long defValue) {
        String kevaKey = normalizeKey(key);
        return store.getLong(kevaKey, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String kevaKey = normalizeKey(key);
        return store.getBoolean(kevaKey, defValue);
    }

    @Override
    public String[] getStringArray(String key) {
        String kevaKey = normalizeKey(key);
        return store.getStringArray(kevaKey, null);
    }

    public Gson getGson() {
        // Created on first use; concurrent first calls can each create an instance, and either one
        // converts the same way.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
