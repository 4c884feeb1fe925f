/*
 * Supplies a corrected time from a saved reference reading: saveNtpTime stores a reference time
 * and the device time it was taken, both in fields and in SharedPreferences; the constructor
 * reloads a stored pair under ten days old; currentTime adds the device time elapsed since then to
 * the reference.
 */
package com.ss.android.token

import time.TimeProvider
import android.content.Context
import android.content.SharedPreferences
import android.util.Pair
import storage.SharedPreferencesUtils

class TokenNTPProvider(private val context: Context) : TimeProvider {

    private var ntpTime: Long = -1
    private var ntpSavedTime: Long = -1
    /**
     * Set once a reading is loaded or saved; until then currentTime returns the device clock with
     * false.
     */
    private var synced: Boolean = false
    private var prefs: SharedPreferences? =
        SharedPreferencesUtils.getSharedPreferences(context, FILE_NAME, Context.MODE_PRIVATE)

    init {
        val savedNtpTime = prefs?.getLong(KEY_NTP_TIME, -1) ?: -1
        val savedSavedTime = prefs?.getLong(KEY_SAVED_TIME, -1) ?: -1
        // Both values must be positive and the reading less than 864,000,000 ms old by the device
        // clock; otherwise the fields stay -1 and synced stays false.
        if (savedNtpTime > 0 && savedSavedTime > 0 && System.currentTimeMillis() - savedSavedTime < EXPIRED_TIME) {
            ntpTime = savedNtpTime
            ntpSavedTime = savedSavedTime
            synced = true
        }
    }

    override fun currentTime(): Pair<Long, Boolean> {
        if (ntpTime > 0 && synced) {
            // Example: reference 1,000,000 taken at device time 400,000, with the device now at
            // 400,250, gives 1,000,250.
            val r = ntpTime + (System.currentTimeMillis() - ntpSavedTime)
            return Pair(r, true)
        }
        return Pair(System.currentTimeMillis(), false)
    }

    fun isSynced(): Boolean = synced

    fun saveNtpTime(ntpTime: Long, ntpSavedTime: Long) {
        this.ntpTime = ntpTime
        this.ntpSavedTime = ntpSavedTime
        this.synced = true
        // Fields change first, so currentTime uses the new reading even if prefs is null or the
        // write is still pending.
        prefs?.edit()?.apply {
            putLong(KEY_NTP_TIME, this@TokenNTPProvider.ntpTime)
            putLong(KEY_SAVED_TIME, this@TokenNTPProvider.ntpSavedTime)
            apply()
        }
    }

    companion object {
        private const val FILE_NAME = "token_ntp_provider"
        private const val KEY_NTP_TIME = "ntp_time_ms"
        private const val KEY_SAVED_TIME = "ntp_time_saved_ms"
        private const val EXPIRED_TIME = 1000 * 3600 * 24 * 10 // 10d
    }
}
