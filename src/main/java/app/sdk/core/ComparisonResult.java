/*
 * Lists comparison outcomes, each with a fixed integer value. The values are not contiguous: they
 * jump from 4 to 13. Lookup maps an integer back to its constant.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum ComparisonResult {
    False(0),
    True(1),
    OrderedAscending(2),
    OrderedSame(3),
    OrderedDescending(4),
    AnyResult(13),
    Undefined(14),
    NoOp(15);

    @NotNull
    public static final Lookup lookup = new Lookup();
    public final int value;

    public static final class Lookup {
        /**
         * Scans values() in declaration order. For example, 3 returns OrderedSame and 14 returns
         * Undefined, while 5 through 12 or any other unlisted number returns null.
         */
        public final ComparisonResult fromValue(int value) {
            ComparisonResult[] allValues = ComparisonResult.values();
            int length = allValues.length;
            ComparisonResult comparisonResult;
            for (int i = 0; i < length; i++) {
                comparisonResult = allValues[i];
                if (comparisonResult.value == value) {
                    return comparisonResult;
                }
            }
            comparisonResult = null;
            return comparisonResult;
        }
    }

    /**
     * Returns a new array on each call, in declaration order, so callers may change it freely.
     */
    public static final ComparisonResult[] allValues() {
        return new ComparisonResult[]{False, True, OrderedAscending, OrderedSame, OrderedDescending, AnyResult, Undefined, NoOp};
    }

    ComparisonResult(int value) {
        this.value = value;
    }
}
