package app.time

import android.content.Context
import android.content.SharedPreferences
import android.util.Pair
import app.clock.TimeProvider
import app.galretec.PrefsHelper

/**
 * NTP-synced TimeProvider implementation.
 * Persists the NTP time and the local time of the sync in SharedPreferences so it survives app restarts.
 */
class NtpTimeProvider(private val context: Context) : TimeProvider {

    /**
     * Mode 0 is passed through to PrefsHelper. If it yields null, nothing is loaded or persisted
     * and the provider keeps only in-memory values.
     */
    private val prefs: SharedPreferences? =
        PrefsHelper.getPrefs(context, "token_ntp_provider", 0)

    // Stored as: NTP timestamp (ms) and System.currentTimeMillis() (ms) at time of sync
    private var ntpTimeMs: Long = -1L
    private var ntpTimeSavedMs: Long = -1L
    private var ntpSynced: Boolean = false

    init {
        // Try to load NTP time from SharedPreferences
        val savedNtpTimeMs = prefs?.getLong("ntp_time_ms", -1L) ?: -1L
        val savedNtpTimeSavedMs = prefs?.getLong("ntp_time_saved_ms", -1L) ?: -1L
        
        // Both values must be positive. The -1 default marks a missing key, so a half-written pair
        // is ignored.
        if (savedNtpTimeMs > 0L && savedNtpTimeSavedMs > 0L) {
            // Check if saved NTP time is not too stale (less than 10 days old)
            val currentSystemTime = System.currentTimeMillis()
            val age = currentSystemTime - savedNtpTimeSavedMs
            // 10 days is 864,000,000 ms. Older samples are dropped and the fields stay at -1.
            if (age < 10 * 24 * 60 * 60 * 1000L) {
                ntpTimeMs = savedNtpTimeMs
                ntpTimeSavedMs = savedNtpTimeSavedMs
                ntpSynced = true
            }
        }
    }

    /**
     * Returns (time in ms, true when the value is derived from the NTP sample). Otherwise it
     * returns (system time, false).
     */
    override fun currentTime(): Pair<Long, Boolean> {
        // If NTP time is available, calculate current NTP time
        if (ntpTimeMs > 0L && ntpSynced) {
            val currentSystemTime = System.currentTimeMillis()
            val ntpElapsedTime = currentSystemTime - ntpTimeSavedMs
            // Projects the stored NTP time forward by the system-clock time elapsed since the
            // sample. For example, an NTP time of 1,000,000 saved at system time 400,000 and read
            // at 460,000 gives 1,060,000.
            val calculatedNtpTime = ntpTimeMs + ntpElapsedTime
            
            return Pair(calculatedNtpTime, true)
        }
        
        // Fallback to system time
        return Pair(System.currentTimeMillis(), false)
    }

    /**
     * Check if NTP sync was successful.
     */
    fun isNtpSynced(): Boolean = ntpSynced

    /**
     * Save NTP time to SharedPreferences.
     * @param ntpTime NTP timestamp in milliseconds
     * @param ntpTimeSaved System time in milliseconds at the time NTP was fetched
     */
    fun saveNtpTime(ntpTime: Long, ntpTimeSaved: Long) {
        // The in-memory fields are updated before the write, so currentTime sees the new sample
        // even if persistence is unavailable.
        this.ntpTimeMs = ntpTime
        this.ntpTimeSavedMs = ntpTimeSaved
        this.ntpSynced = true

        prefs?.edit()?.apply {
            putLong("ntp_time_ms", ntpTime)
            putLong("ntp_time_saved_ms", ntpTimeSaved)
            // apply() writes asynchronously, so a process killed right after this call may lose
            // the sample.
            apply()
        }
    }

    companion object
}
