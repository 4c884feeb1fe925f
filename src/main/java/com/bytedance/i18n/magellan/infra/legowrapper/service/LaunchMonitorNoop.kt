/*
 * Implements the launch monitor as a no-op: every recording call does nothing and getElapsedTime
 * always returns 0.
 */
package com.bytedance.i18n.magellan.infra.legowrapper.service

class LaunchMonitorNoop : ILaunchMonitor {
    override fun finish() {
    }

    override fun getElapsedTime(): Long {
        return 0L
    }

    override fun recordPeriod(period: String, durationPeriod: Int) {
    }

    override fun addTag(tag: String, albumId: Boolean) {
    }

    override fun setStartTime(time: Long) {
    }

    companion object
}
