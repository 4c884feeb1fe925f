/*
 * Callback that receives the frame count for each sample window, one second by default.
 */
package com.ixrerex.core.performance

interface FrameRateCallback {
    companion object {
        const val DEFAULT_SAMPLE_TIME_IN_NS: Long = 1000000000L
    }

    fun onFramesSampled(frameCount: Int)
}
