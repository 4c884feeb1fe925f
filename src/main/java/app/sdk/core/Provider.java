package app.sdk.core;

import org.jetbrains.annotations.NotNull;

/**
 * Declares a supplier of a non-null HeaderSessionData value.
 */
public interface Provider {
    @NotNull
    HeaderSessionData get();
}
