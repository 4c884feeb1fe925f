/*
 * Declares an object exposing a non-null key and a non-null label.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public interface Identifiable {
    @NotNull
    String getKey();

    @NotNull
    String getLabel();
}
