/*
 * Declares the launch-timing contract: a start time, named periods with durations, tags, elapsed
 * time and a finish step, plus three cold-launch kind names.
 */
package com.bytedance.i18n.magellan.infra.legowrapper.service

interface ILaunchMonitor {
    companion object {
        const val INSTALL_COLD_LAUNCH = "INSTALL_COLD_LAUNCH"
        const val HOME_COLD_LAUNCH = "HOME_COLD_LAUNCH"
        const val LOGIN_COLD_LAUNCH = "LOGIN_COLD_LAUNCH"
    }

    fun setStartTime(time: Long)

    fun recordPeriod(timerTag: String, durationPeriod: Int)

    fun finish()

    fun getElapsedTime(): Long

    fun addTag(tag: String, albumId: Boolean = true)
}
