/*
 * Extends Repository for SentEvent models keyed by String, adding lookup by key.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public interface ConfigRepository extends Repository<SentEvent, String> {
    SentEvent findByKey(@NotNull String key);
}
