/*
 * Buffers settings writes in memory and flushes them to one Keva repository. Reads look in the
 * pending map first, so this object sees a put before apply() runs. apply() writes each pending
 * entry in insertion order and then clears the buffer. Every method synchronises on the instance,
 * so reads, puts and apply never interleave.
 */
package settingsstore;

import com.bytedance.keva.Keva;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stored values of one settings group, kept in the Keva repo of the group's storage key.
 * Writes wait until apply().
 */
public class SettingsStorage {
    private final Keva repo;
    private final Map<String, Object> pending = new LinkedHashMap<>();

    public SettingsStorage(String storageKey) {
        // Each storage key gets its own repo under the settings_ prefix; a key "chat" opens
        // settings_chat.
        repo = Keva.getRepo("settings_" + storageKey);
    }

    public synchronized boolean contains(String key) {
        // A pending null, which only putString(key, null) makes, reads as absent even while the
        // repo still holds the key, and apply() erases that key.
        return pending.containsKey(key) ? pending.get(key) != null : repo.contains(key);
    }

    public synchronized String getString(String key) {
        return pending.containsKey(key) ? (String) pending.get(key) : repo.getString(key, null);
    }

    public synchronized boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        if (pending.containsKey(key)) {
            Object value = pending.get(key);
            return value == null ? defValue : (Boolean) value;
        }
        return repo.getBoolean(key, defValue);
    }

    public synchronized int getInt(String key) {
        if (pending.containsKey(key)) {
            Object value = pending.get(key);
            return value == null ? 0 : (Integer) value;
        }
        return repo.getInt(key, 0);
    }

    public synchronized void putString(String key, String value) {
        pending.put(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        pending.put(key, value);
    }

    public synchronized void putInt(String key, int value) {
        pending.put(key, value);
    }

    public synchronized void apply() {
        for (Map.Entry<String, Object> entry : pending.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                repo.erase(entry.getKey());
            } else if (value instanceof String) {
                repo.storeString(entry.getKey(), (String) value);
            } else if (value instanceof Boolean) {
                repo.storeBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                repo.storeInt(entry.getKey(), (Integer) value);
            }
        }
        // The buffer is cleared only after every entry is stored. If a repo call throws, nothing
        // is cleared, and the next apply writes the whole batch again.
        pending.clear();
    }
}
