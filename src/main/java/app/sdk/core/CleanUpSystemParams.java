/*
 * Immutable value holding a single isInitialized flag, with equals, hashCode and toString all
 * based on that flag alone.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public final class CleanUpSystemParams {

    public final boolean isInitialized;

    public CleanUpSystemParams(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CleanUpSystemParams)) {
            return false;
        }
        return this.isInitialized == ((CleanUpSystemParams) obj).isInitialized;
    }

    @Override
    public int hashCode() {
        // Yields 1 for true and 0 for false, so any two equal objects hash alike.
        int value = this.isInitialized ? 1 : 0;
        if (value != 0) {
            return 1;
        }
        return value;
    }

    @Override
    @NotNull
    public String toString() {
        return "CleanUpSystemParams(isInitialized=" + this.isInitialized + ")";
    }
}
