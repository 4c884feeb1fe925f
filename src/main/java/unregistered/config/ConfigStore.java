/*
 * Read-only lookup of configuration values by key; the int, long and boolean getters take a
 * caller-supplied default.
 */
package unregistered.config;

public interface ConfigStore {
    public int getInt(String key, int defValue);

    public Object getObject(String key, Class clazz);

    public long getLong(String key, long defValue);

    public boolean getBoolean(String key, boolean defValue);

    String[] getStringArray(String key);
}
