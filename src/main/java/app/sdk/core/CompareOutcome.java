/*
 * Two-valued outcome, Equal or NotEqual, each tied to an int code that Companion.fromValue maps
 * back to its constant.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum CompareOutcome {

    Equal(0),
    NotEqual(1);

    public final int value;

    @NotNull
    public static final Lookup Companion = new Lookup();

    CompareOutcome(int value) {
        this.value = value;
    }

    public static final class Lookup {
        /**
         * Scans the constants in declaration order; an unknown code such as 2 gives null, not an
         * exception.
         */
        public final CompareOutcome fromValue(int value) {
            CompareOutcome next;
            CompareOutcome[] values = CompareOutcome.values();

            for (int index = 0; index < values.length; index++) {
                next = values[index];
                if (next.value == value) {
                    return next;
                }
            }
            next = null;
            return next;
        }
    }
}
