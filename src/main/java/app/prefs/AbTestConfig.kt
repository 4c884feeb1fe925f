package app.prefs

import com.bytedance.keva.Keva
import org.json.JSONArray
import org.json.JSONObject
import settings.SettingsManager2
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

/**
 * The player's A/B values. Each reads its key from the last stored settings update and answers
 * its default until an update has carried that key; updates are kept in a Keva repo, so they
 * outlive the process.
 */
object AbTestConfig {
    private const val REPO = "ab_test_config"

    private val repo: Keva by lazy { Keva.getRepo(REPO) }

    private val values: MutableMap<String, Any> by lazy {
        ConcurrentHashMap<String, Any>().apply {
            repo.getAll().forEach { (key, value) -> if (value != null) put(key, value) }
        }
    }

    init {
        SettingsManager2.registerListener({ updateSettings(it) }, true)
    }

    /** Keeps the values that an update carries (nested objects and arrays as their JSON text). */
    @JvmStatic
    fun updateSettings(update: SettingsUpdate) {
        val json = update.settingsJson ?: return
        for (key in json.keys()) {
            when (val value = json.opt(key)) {
                null, JSONObject.NULL -> {
                    values.remove(key)
                    repo.erase(key)
                }
                is Boolean -> {
                    values[key] = value
                    repo.storeBoolean(key, value)
                }
                is Int -> {
                    values[key] = value
                    repo.storeInt(key, value)
                }
                is Number -> {
                    values[key] = value.toLong()
                    repo.storeLong(key, value.toLong())
                }
                is JSONObject, is JSONArray, is String -> {
                    values[key] = value.toString()
                    repo.storeString(key, value.toString())
                }
            }
        }
    }

    private fun bool(key: String, default: Boolean): Boolean = when (val v = values[key]) {
        is Boolean -> v
        is Number -> v.toInt() != 0
        is String -> v.toBooleanStrictOrNull() ?: default
        else -> default
    }

    private fun int(key: String, default: Int): Int = when (val v = values[key]) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull() ?: default
        else -> default
    }

    private fun long(key: String, default: Long): Long = when (val v = values[key]) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull() ?: default
        else -> default
    }

    /** Bit 0: bind the big cores when preparing; bit 1: reset the cores on stop. */
    @JvmStatic
    fun bindCpuCoreFlags(): Int = int("bind_cpu_core_flags", 0)

    /** Bit 0: check options; bit 1: set volume; bit 2: set playback params (duplicates skipped). */
    @JvmStatic
    fun duplicateConfigFlags(): Int = int("duplicate_config_flags", 0)

    @JvmStatic
    fun getDelayMillis(): Long = long("preload_delay_millis", 0L)

    @JvmStatic
    fun getMaxDownloadInfoCount(): Int = int("max_download_info_count", 10)

    @JvmStatic
    fun isLoadLibSyncEnabled(): Boolean = bool("load_lib_sync_enabled", false)

    @JvmStatic
    fun isBrightnessReportEnabled(): Boolean = bool("brightness_report_enabled", false)

    @JvmStatic
    fun isSurfaceControlEnabled(): Boolean = bool("surface_control_enabled", false)

    /** Whether HDR sources may play as HDR. */
    @JvmStatic
    fun isHdrEnabled(): Boolean = bool("hdr_enabled", false)

    /** Whether the player may upscale a video (super resolution). */
    @JvmStatic
    fun isSuperResolutionEnabled(): Boolean = bool("super_resolution_enabled", false)
}
