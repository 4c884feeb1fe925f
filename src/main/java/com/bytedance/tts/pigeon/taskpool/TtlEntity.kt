/*
 * Pairs an item with a lifetime in milliseconds, timed from when the object is built, and reports
 * its age and whether it has expired.
 */
package com.bytedance.tts.pigeon.taskpool

import com.google.gson.annotations.SerializedName

data class TtlEntity<T>(
    @SerializedName("item")
    val item: T,

    @SerializedName("maxLiveTime")
    val maxLiveTime: Long
) {
    /**
     * This is not a constructor property, so equals and hashCode ignore it, and copy() restarts
     * the clock.
     */
    private val createdAt = now()

    val isExpired: Boolean
        get() = now() - createdAt > maxLiveTime

    val isAlive: Boolean
        get() = !isExpired

    val age: Long
        get() = now() - createdAt

    companion object {
        fun now() = System.currentTimeMillis()
    }
}
