/*
 * Declares a single method that turns a byte array into a string.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public interface ByteEncoder {
    @NotNull
    String encode(@NotNull byte[] bytes);
}
