package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {
    boolean has(@NotNull String key);

    /**
     * May return null, so call has first or handle a null result.
     */
    ConfigEntryValue load(@NotNull String key);

    void save(@NotNull ConfigEntryValue configEntryValue);
}
