/*
 * INSTANCE decodes the AbSettings flags only once, when the companion is first initialized: hasBit
 * position 0 sets binding at prepare and position 1 sets reset at stop.
 */
package com.ss.android.ugc.playerkit.exp.model

import bits.BitFlags
import settings.AbSettings

data class BindCpuCoreConfig(
    val bindBigCoreWhenPrepare: Boolean = false,
    val resetCoreWhenStop: Boolean = false
) {
    companion object {
        val INSTANCE: BindCpuCoreConfig = run {
            val value = AbSettings.getBindCpuCoreFlags()
            BindCpuCoreConfig(bindBigCoreWhenPrepare = BitFlags.hasBit(value, 0),
                resetCoreWhenStop = BitFlags.hasBit(value, 1))
        }
    }
}
