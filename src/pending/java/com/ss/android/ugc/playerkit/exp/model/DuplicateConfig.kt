/*
 * Each call to get() rereads the AbSettings flags and decodes hasBit positions 0, 1 and 2 into
 * checkOption, setVolume and setPlaybackParams through the private Int constructor.
 */
package com.ss.android.ugc.playerkit.exp.model

import bits.BitFlags
import settings.AbSettings

data class DuplicateConfig(
    val checkOption: Boolean,
    val setVolume: Boolean,
    val setPlaybackParams: Boolean
) {
    private constructor(value: Int) : this(
        BitFlags.hasBit(value, 0),
        BitFlags.hasBit(value, 1),
        BitFlags.hasBit(value, 2)
    )

    companion object {
        @JvmStatic
        fun get(): DuplicateConfig = DuplicateConfig(AbSettings.getDuplicateConfigFlags())
    }
}
