/*
 * Declares reset, registration and retrieval of a single VersionedConfig value.
 */
package app.sdk.core;

import config3.VersionedConfig;

import org.jetbrains.annotations.NotNull;

public interface Subscribable {
    void reset();

    void register(@NotNull VersionedConfig versionedConfig);

    @NotNull
    VersionedConfig get();
}
