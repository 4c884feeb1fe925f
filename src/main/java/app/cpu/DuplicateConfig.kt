/*
 * Decodes three flag bits into duplicate-handling switches: bit 0 is checkOption, bit 1 is
 * setVolume and bit 2 is setPlaybackParams. The int constructor is private, so outside code gets
 * one only through Default; flags 5 give checkOption and setPlaybackParams.
 */
package app.cpu

import app.prefs.AbTestConfig

data class DuplicateConfig(
    val checkOption: Boolean,
    val setVolume: Boolean,
    val setPlaybackParams: Boolean
) {

    private constructor(value: Int) : this(
        checkOption = value.isBitSet(0),
        setVolume = value.isBitSet(1),
        setPlaybackParams = value.isBitSet(2)
    )

    companion object {
        // Built anew from the current flags on every read
        @JvmStatic
        val Default: DuplicateConfig
            get() = DuplicateConfig(AbTestConfig.duplicateConfigFlags())
    }
}
