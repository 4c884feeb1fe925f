/*
 * Read-only view of one event: name, sampling source, session id, typed Identifiable payload, UUID
 * and timestamp, all declared non-null.
 */
package app.sdk.core;

import java.util.Date;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public interface EventRecord<T extends Identifiable> {
    @NotNull
    String getName();

    @NotNull
    SamplingMode getSource();

    @NotNull
    String getSessionId();

    @NotNull
    T getPayload();

    @NotNull
    UUID getId();

    @NotNull
    Date getTimestamp();
}
