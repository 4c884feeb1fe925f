/*
 * Declares checking, loading and saving Bucket entries by string key.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {
    boolean has(@NotNull String key);

    Bucket load(@NotNull String key);

    void save(@NotNull Bucket configEntryValue);
}
