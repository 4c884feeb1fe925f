/*
 * A typed setting that resolves its value by key. getValue first asks PlayerSettingCache for a
 * local-test debug override, then asks PlayerSettingService, and finally falls back to the
 * default. The lookup type is the default value's runtime class. Every getValue call also
 * registers a pair of suppliers for the key in PlayerSettingCache, wrapping the debug and service
 * reads.
 */
package app.prefs;

import androidx.annotation.NonNull;

import app.compat.CompatHelper;

import com.ss.android.ugc.playerkit.exp.PlayerSettingService;

import java.lang.reflect.Type;

public class PlayerSetting<T> {
    private final String key;
    private final T defaultValue;
    private final Type type;
    /**
     * sticky and cached are not used locally. They are passed unchanged to the service's
     * readValue.
     */
    private final boolean sticky;
    private final boolean cached;

    public static Object getDebugValue(PlayerSetting setting) {
        return setting.readDebugValue();
    }

    public static Object getRemoteValue(PlayerSetting setting) {
        return setting.readServiceValue();
    }

    private Object readDebugValue() {
        return PlayerSettingCache.getDebugValue(key, type);
    }

    private Object readServiceValue() {
        return PlayerSettingService.getService().readValue(this.key, this.type, this.defaultValue, this.sticky, this.cached);
    }


    /**
     * Chains to cached false and then sticky true. For example, new PlayerSetting("k", 5) gives
     * type Integer, sticky true and cached false.
     */
    public PlayerSetting(String key, @NonNull T defaultValue) {
        this(key, defaultValue, false);
    }

    /**
     * Registration runs on every call, and each time it replaces the earlier pair stored under the
     * same key. A non-null debug override wins over the service value.
     */
    public T getValue() {
        Object localValue;
        PlayerSettingCache.register(this.key, new CachedValueSupplier(this), new DebugValueSupplier(this));
        Object value = PlayerSettingCache.getDebugValue(this.key, this.type);
        if (value != null) {
            localValue = value;
            if (PlayerSettingService.isDebug()) {
                CompatHelper.logPlain("PlayerSetting", "key: " + key + ", type: " + this.type + ", default: " + this.defaultValue + ", sticky: " + this.sticky + ", value: " + localValue);
            }
        } else if (PlayerSettingService.getService() != null) {
            Object remoteValue = PlayerSettingService.getService().readValue(this.key, this.type, this.defaultValue, this.sticky, this.cached);
            localValue = remoteValue;
            if (PlayerSettingService.isDebug()) {
                CompatHelper.logPlain("PlayerSetting", "key: " + key + ", type: " + this.type + ", default: " + this.defaultValue + ",sticky: " + this.sticky + ", value: " + remoteValue);
            }
        } else if (PlayerSettingService.isDebug()) {
            throw new RuntimeException("Call getValue before PlayerSettingService init");
        } else {
            CompatHelper.logDebug("PlayerSetting", "Call getValue before PlayerSettingService init");
            localValue = this.defaultValue;
        }

        return (T) localValue;
    }

    /**
     * Always sticky. Only the cached flag is chosen by the caller.
     */
    public PlayerSetting(String key, @NonNull T defaultValue, boolean cached) {
        this(key, defaultValue, true, cached);
    }

    public PlayerSetting(String key, @NonNull T defaultValue, boolean sticky, boolean cached) {
        // The type comes from the default's runtime class, so a default of 5 yields Integer.class.
        // A null default throws NullPointerException here.
        this(key, (Class<T>) defaultValue.getClass(), defaultValue, sticky, cached);
    }

    private PlayerSetting(String key, Class<T> type, @NonNull T defaultValue, boolean sticky, boolean cached) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.type = type;
        this.sticky = sticky;
        this.cached = cached;
    }

}
