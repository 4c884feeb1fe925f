/*
 * Tags value kinds with numeric codes, where several array tags are 128 plus a scalar tag, such as
 * 131 for ArrayOfStrings over 3 for String. Lookup maps a tag back to its constant.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum ValueTag {
    Int32(1),
    String(3),
    Float(4),
    Boolean(5),
    Null(6),
    ArrayOfInt32s(129),
    ArrayOfStrings(131),
    ArrayOfFloats(132),
    ArrayOfBytes(133),
    ArrayOfBooleans(134),
    Undefined(255);

    @NotNull
    public static final Lookup lookup = new Lookup();
    public final int tag;

    public static final class Lookup {
        /**
         * Scans values() in declaration order. For example, 133 gives ArrayOfBytes, while an
         * unlisted tag such as 2 or 130 gives null.
         */
        public final ValueTag fromTag(int tag) {
            ValueTag[] allValues = ValueTag.values();
            int length = allValues.length;
            ValueTag valueTag;
            for (int i = 0; i < length; i++) {
                valueTag = allValues[i];
                if (valueTag.tag == tag) {
                    return valueTag;
                }
            }
            valueTag = null;
            return valueTag;
        }
    }

    /**
     * Returns a new array on each call, in declaration order.
     */
    public static final ValueTag[] allValues() {
        return new ValueTag[]{Int32, String, Float, Boolean, Null, ArrayOfInt32s, ArrayOfStrings, ArrayOfFloats,
                ArrayOfBytes, ArrayOfBooleans, Undefined};
    }

    ValueTag(int tag) {
        this.tag = tag;
    }
}
