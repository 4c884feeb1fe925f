/*
 * Declares saving a list of server configs, loading the non-null config for an endpoint, and
 * deleting a config.
 */
package app.sdk.core;

import config3.Endpoint;
import config3.ServerConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SessionStore {
    void save(@NotNull List<ServerConfig> configs);

    @NotNull
    ServerConfig load(@NotNull Endpoint endpoint);

    void delete(@NotNull ServerConfig serverConfig);
}
