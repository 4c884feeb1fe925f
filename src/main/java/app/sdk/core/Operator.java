/*
 * Lists operators, each carrying a numeric code. The codes have gaps: there is no 2 and nothing
 * from 9 to 253. Lookup maps a code back to its constant.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum Operator {
    IsEqualTo(1),
    ContainedIn(3),
    StartsWith(4),
    EndsWith(5),
    Contains(6),
    OrderedCompareTo(7),
    Matches(8),
    Reserved1(254),
    Reserved2(255);

    @NotNull
    public static final Lookup lookup = new Lookup();
    public final int code;

    public static final class Lookup {
        /**
         * Scans values() in declaration order. For example, 6 gives Contains and 255 gives
         * Reserved2, while 2 or any other unlisted code gives null.
         */
        public final Operator fromCode(int code) {
            Operator[] allValues = Operator.values();
            int length = allValues.length;
            Operator operator;
            for (int i = 0; i < length; i++) {
                operator = allValues[i];
                if (operator.code == code) {
                    return operator;
                }
            }
            operator = null;
            return operator;
        }
    }

    /**
     * Returns a new array on each call, in declaration order.
     */
    public static final Operator[] allValues() {
        return new Operator[]{IsEqualTo, ContainedIn, StartsWith, EndsWith, Contains, OrderedCompareTo, Matches, Reserved1,
                Reserved2};
    }

    Operator(int code) {
        this.code = code;
    }
}
