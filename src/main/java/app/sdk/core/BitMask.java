/*
 * Pulls one bit field out of a packed int by masking it, then shifting it down without sign
 * extension.
 */
package app.sdk.core;

public final class BitMask {

    public static final int extractBits(int packed, int mask, int shift) {
        return (packed & mask) >>> shift;
    }
}
