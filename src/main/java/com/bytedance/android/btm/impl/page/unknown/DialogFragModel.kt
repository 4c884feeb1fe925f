package com.bytedance.android.btm.impl.page.unknown

/**
 * Per-fragment record kept by UnknownDialogFragmentCallback. equals and hashCode use only
 * isHybridContainer, so two models with the same flag compare equal whatever their reported or
 * timestamp values.
 */
class DialogFragModel(val isHybridContainer: Boolean) {

    /**
     * null until the dialog has been paused; true once reported
     */
    var reported: Boolean? = null
    /**
     * This is an elapsedRealtime value in milliseconds, set on each resume until the fragment is
     * first reported.
     */
    var timestamp: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogFragModel) return false
        return isHybridContainer == other.isHybridContainer
    }

    override fun hashCode(): Int {
        return if (isHybridContainer) 1 else 0
    }

    override fun toString(): String {
        return "DialogFragModel(isHybridContainer=$isHybridContainer)"
    }
}
