package com.bytedance.webx.pia.snapshot

/**
 * Both flags default to true, so SnapShotConfig() enables snapshots and MelveRen responses.
 */
data class SnapShotConfig(
    private val enableSnapshot: Boolean = true,
    private val enableMelverenResponse: Boolean = true
) {

    companion object {
        val defaultInstance = SnapShotConfig()
    }

    /**
     * Overrides the data-class toString to print the flags under isEnable-prefixed names.
     */
    override fun toString(): String {
        return "SnapShotConfig(isEnableSnapshot=$enableSnapshot, isEnableMelveRenResponse=$enableMelverenResponse)"
    }
}
