/*
 * Pairs each API level constant with an integer level. Lookup turns an integer back into its
 * constant by a linear scan, and allValues returns a new array of every constant.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum ApiLevel {
    Base(0),
    Api1(1),
    Api2(2),
    Api3(3),
    Api4(4),
    Api5(5),
    Api6(6),
    Api7(7),
    Api8(8),
    Api9(9),
    Api10(10),
    ApiUnknown(99);

    @NotNull
    public static final Lookup lookup = new Lookup();
    public final int level;

    public static final class Lookup {
        /**
         * Returns the first constant in declaration order whose level equals the argument. For
         * example, 5 gives Api5 and 99 gives ApiUnknown, while any unlisted number such as 11
         * gives null.
         */
        public final ApiLevel fromLevel(int level) {
            ApiLevel[] allValues = ApiLevel.values();
            int length = allValues.length;
            ApiLevel apiLevel;
            for (int i = 0; i < length; i++) {
                apiLevel = allValues[i];
                if (apiLevel.level == level) {
                    return apiLevel;
                }
            }
            apiLevel = null;
            return apiLevel;
        }
    }

    /**
     * Builds a new array on every call, in declaration order.
     */
    public static final ApiLevel[] allValues() {
        return new ApiLevel[]{Base, Api1, Api2, Api3, Api4, Api5, Api6, Api7, Api8, Api9, Api10, ApiUnknown};
    }

    ApiLevel(int level) {
        this.level = level;
    }
}
