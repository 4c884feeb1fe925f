/*
 * Tracks frame-rate threshold violations as a counter that rises on each failing rate and falls on
 * each passing one, and reports false once the counter reaches maxViolations.
 */
package com.ixrerex.core.performance

import androidx.core.math.MathUtils

import com.ixrerex.commons.log.Log

class FrameRateCheck(
    private val frameRateThreshold: Int,
    private val maxViolations: Int
) {

    private var violations: Int = 0

    fun checkFrameRate(frameRate: Int): Boolean {
        if (FrameRateUtils.checkThresholdForFrameRate(frameRate, frameRateThreshold)) {
            Log.v(
                TAG,
                "Frame Rate is $frameRate, threshold is $frameRateThreshold"
            )
            // The clamp keeps the counter in 0..maxViolations, so a long run of passes cannot
            // build up credit. For example, at 0 a pass stays 0.
            violations--
            violations = MathUtils.clamp(violations, 0, maxViolations)
        } else {
            Log.w(
                TAG,
                "Frame Rate is $frameRate, threshold is $frameRateThreshold"
            )
            // This branch is not clamped, so the counter can go past maxViolations. With max 3 and
            // counter 2, a third failure gives 3 and returns false, and each further failure also
            // returns false.
            violations++
            if (violations >= maxViolations) {
                Log.w(
                    TAG,
                    "Frame Rate below threshold $violations times, falling back to other extraction method"
                )
                return false
            }
        }
        return true
    }

    companion object {
        private const val TAG = "FrameRateCheck"
    }
}
