/*
 * Extends Clock with one accessor, getKey, declared to return non-null String.
 */
package app.bindings2;

import d12.Clock;

import org.jetbrains.annotations.NotNull;

public interface ScreenKey extends Clock {
    @NotNull
    String getKey();
}
