/*
 * Implements ClockSource with the system wall clock and Android's uptime counter, which leaves out
 * deep sleep.
 */
package com.bytedance.im.core.internal.utils

import android.os.SystemClock

class SystemClockSource : ClockSource {
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    override fun uptimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }
}
