/*
 * Bit test used by the flag decoders; 6.isBitSet(1) is true because 6 and 2 is 2.
 */
package app.cpu

fun Int.isBitSet(pos: Int): Boolean {
    return this and (1 shl pos) != 0
}
