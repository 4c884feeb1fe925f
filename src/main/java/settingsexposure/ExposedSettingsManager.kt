/*
 * Keeps one process-wide record of which settings keys were read and of a few times. All state
 * sits in the companion: exposed holds each key's first read time, lastAccess holds the time of
 * the latest read of any key, and initTime holds when the class was initialised. The constructor
 * is private and every accessor returns the one instance, so marks from any caller land in one
 * map. Each of the many aliases forwards to markExposed, shouldReportAccess,
 * isUseOneSpForAppSettings, getTime or lastAccess.
 */
package settingsexposure

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Records which settings keys the app has read ("exposed"), and when. The generated settings
 * implementations mark each key on read and ask whether that read must be reported; no key is
 * under a reporting rule in this build, so no read is reported.
 */
class ExposedSettingsManager private constructor() {

    /**
     * putIfAbsent keeps the first read's time: a key read at 1000 ms and again at 5000 ms stays at
     * 1000 in exposed, while lastAccess moves to 5000.
     */
    fun markExposed(key: String) {
        exposed.putIfAbsent(key, System.currentTimeMillis())
        lastAccess = System.currentTimeMillis()
    }

    /**
     * Alias of markExposed, as is every one-argument method from here to logExposure.
     */
    fun recordAccess(key: String) = markExposed(key)

    fun recordExposure(key: String) = markExposed(key)

    fun expose(key: String) = markExposed(key)

    fun markAccessed(key: String) = markExposed(key)

    fun markKeyExposed(key: String) = markExposed(key)

    fun markKeyUsed(key: String) = markExposed(key)

    fun markVidExposed(key: String) = markExposed(key)

    fun recordRead(key: String) = markExposed(key)

    fun logExposure(key: String) = markExposed(key)

    /** The exposed keys (vids among them) as one comma-separated value, or null when none is exposed. */
    fun value(): String? = exposed.keys.joinToString(",").ifEmpty { null }

    companion object {
        private val instance = ExposedSettingsManager()
        /**
         * Maps each key to the wall-clock millis of its first read. Being a ConcurrentHashMap, it
         * takes marks from several threads without a lock, and value() joins its keys in the map's
         * iteration order, not in read order.
         */
        private val exposed = ConcurrentHashMap<String, Long>()
        /**
         * Set once, when the class is initialised; getElapsedTime measures from it.
         */
        private val initTime = System.currentTimeMillis()

        /**
         * Volatile, so a write on one thread is seen by reads on others. It stays 0 until the
         * first mark, so the four last-time getters return 0 before any read.
         */
        @Volatile
        private var lastAccess = 0L

        /**
         * Every context, null included, gets the same instance, as it does with of and create.
         */
        @JvmStatic
        fun getInstance(context: Context?): ExposedSettingsManager = instance

        @JvmStatic
        fun of(context: Context?): ExposedSettingsManager = instance

        @JvmStatic
        fun create(context: Context?): ExposedSettingsManager = instance

        /**
         * Marks are never removed, so once this is true it stays true for the process.
         */
        @JvmStatic
        fun isExposed(key: String): Boolean = exposed.containsKey(key)

        @JvmStatic
        fun isAccessed(key: String): Boolean = isExposed(key)

        /** Whether this read of [key] is to be reported; no key is under a reporting rule here. */
        @JvmStatic
        fun shouldReportAccess(key: String): Boolean = false

        /**
         * Each check from here to isEarlyRead forwards to shouldReportAccess, so all of them
         * answer false.
         */
        @JvmStatic
        fun shouldReport(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun shouldReportRead(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun shouldReportGet(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun needReport(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun needsReport(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun needsAccessReport(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun needsAccessCheck(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isMainThreadAccess(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isStale(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isRecentlyAccessed(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isOverAccessed(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isOverAccessLimit(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isAccessedBeforeExpose(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isRestricted(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isUnsafeAccess(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isKeyInvalid(key: String): Boolean = shouldReportAccess(key)

        @JvmStatic
        fun isEarlyRead(key: String): Boolean = shouldReportAccess(key)

        /** Whether app settings share one store; they keep one store per settings group here. */
        @JvmStatic
        fun isUseOneSpForAppSettings(): Boolean = false

        /**
         * Forwards to isUseOneSpForAppSettings, as do the next four and isEnabledCheck, so all of
         * them answer false.
         */
        @JvmStatic
        fun isUseOneSpForAppSettingsStatic(): Boolean = isUseOneSpForAppSettings()

        @JvmStatic
        fun isOneSpEnabled(): Boolean = isUseOneSpForAppSettings()

        @JvmStatic
        fun isUseOneSp(): Boolean = isUseOneSpForAppSettings()

        @JvmStatic
        fun isSyncEnabled(): Boolean = isUseOneSpForAppSettings()

        @JvmStatic
        fun isEnabled(): Boolean = isUseOneSpForAppSettings()

        @JvmStatic
        fun isDebugMode(): Boolean = false

        @JvmStatic
        fun needsEnsure(): Boolean = false

        /**
         * Wall-clock millis from System.currentTimeMillis, which the other timestamp aliases here
         * return; it follows changes to the device clock.
         */
        @JvmStatic
        fun getTime(): Long = System.currentTimeMillis()

        @JvmStatic
        fun currentTime(): Long = getTime()

        @JvmStatic
        fun getCurrentTime(): Long = getTime()

        @JvmStatic
        fun currentTimeStamp(): Long = getTime()

        @JvmStatic
        fun getCurrentTimeStamp(): Long = getTime()

        @JvmStatic
        fun getTimestamp(): Long = getTime()

        @JvmStatic
        fun getTimeInfo(): Long = getTime()

        @JvmStatic
        fun timestamp(): Long = getTime()

        @JvmStatic
        fun isEnabledCheck(): Boolean = isUseOneSpForAppSettings()

        @JvmStatic
        fun getSnapshotTime(): Long = getTime()

        @JvmStatic
        fun getReportTime(): Long = getTime()

        @JvmStatic
        fun getNowTimeString(): String = getTime().toString()

        @JvmStatic
        fun getInitTime(): Long = initTime

        /**
         * Millis since class init: with initTime 1000 and now 4500 it returns 3500.
         */
        @JvmStatic
        fun getElapsedTime(): Long = getTime() - initTime

        @JvmStatic
        fun lastAccessTime(): Long = lastAccess

        @JvmStatic
        fun getAccessTime(): Long = lastAccess

        @JvmStatic
        fun getExposeTime(): Long = lastAccess

        @JvmStatic
        fun getLastUpdateTime(): Long = lastAccess
    }
}
