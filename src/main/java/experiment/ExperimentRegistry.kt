package experiment

import app.experiment.ExperimentReader
import java.util.concurrent.ConcurrentHashMap

/**
 * The privacy SDK's experiment values by settings key: each holder registers its default config
 * under its key, and a read asks the experiment reader for the key's value, falling back to the
 * registered default, then to the caller's.
 */
object ExperimentRegistry {

    private val defaults = ConcurrentHashMap<String, Any>()

    fun registerDefault(settingsKey: String, default: Any) {
        defaults[settingsKey] = default
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(settingsKey: String, clazz: Class<T>, default: T): T {
        val value = try {
            ExperimentReader.getInstance().getTyped<T>(settingsKey, false, clazz, abclient.ExperimentType.DEFAULT)
        } catch (e: Throwable) {
            null
        }
        return value ?: (defaults[settingsKey]?.takeIf { clazz.isInstance(it) } as T?) ?: default
    }

    fun <T> getConfig(settingsKey: String, clazz: Class<T>, default: T): T = getValue(settingsKey, clazz, default)
}
