/*
 * Splits an int into two switches: bit 0 is enableSurfaceUpdateOpt and bit 1 is
 * deleteDuplicateProgressChange.
 */
package app.cpu

data class CallbackOpt(
    val enableSurfaceUpdateOpt: Boolean,
    val deleteDuplicateProgressChange: Boolean,
) {

    constructor(value: Int) : this(
        value.isBitSet(0),
        value.isBitSet(1),
    )
}
