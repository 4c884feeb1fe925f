/*
 * Reads or replaces the ten bits above bit 22 of an int, keeping the low 22 bits.
 */
package app.sdk.core;

public final class PackedBits {

    public static final int extractHighBits(int packed) {
        return (packed & -4194304) >>> 22;
    }

    public static final int setHighBits(int packed, byte highBits) {
        return (packed & 4194303) + (highBits << 22);
    }
}
