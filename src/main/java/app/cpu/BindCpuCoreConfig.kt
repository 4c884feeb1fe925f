/*
 * Reads the core-binding flags once, when the companion is loaded: bit 0 sets
 * bindBigCoreWhenPrepare and bit 1 sets resetCoreWhenStop, so flags 2 enable only the reset.
 */
package app.cpu

import app.prefs.AbTestConfig

data class BindCpuCoreConfig(
    val bindBigCoreWhenPrepare: Boolean = false,
    val resetCoreWhenStop: Boolean = false,
) {

    companion object {
        @JvmStatic
        val DEFAULT = AbTestConfig.bindCpuCoreFlags().run {
            BindCpuCoreConfig(
                bindBigCoreWhenPrepare = isBitSet(0),
                resetCoreWhenStop = isBitSet(1),
            )
        }
    }
}
