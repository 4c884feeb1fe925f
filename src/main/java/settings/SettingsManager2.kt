package settings

import android.content.Context
import app.registry.ServiceRegistry
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.SettingsKey
import com.bytedance.news.common.settings.api.annotation.a_2
import settingsannotation.SettingsStorageKey
import settingsapi.SettingsRequester
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry to the app's settings: obtain() builds each settings interface's generated `$$Impl` once,
 * over the storage its @SettingsStorageKey names, so a value reads as its default until an update
 * is stored. A refresh asks the app's settings requester; each update it answers goes to every
 * settings instance built so far and to the listeners.
 */
object SettingsManager2 : SettingsProvider {
    private val instances = ConcurrentHashMap<Class<*>, Any>()
    private val listeners = CopyOnWriteArrayList<(SettingsUpdate) -> Unit>()

    @Volatile
    private var lastUpdate: SettingsUpdate? = null

    @Volatile
    private var requesterSet: SettingsRequester? = null

    /**
     * Fetches the app's settings: the requester that the settings config names, the config that
     * the app's SettingsConfigProvider gives.
     */
    var requester: SettingsRequester
        get() = requesterSet ?: configuredRequester().also { requesterSet = it }
        set(value) {
            requesterSet = value
        }

    private fun configuredRequester(): SettingsRequester =
        ServiceRegistry.first(SettingsConfigProvider::class.java, "com/bytedance/news/common/settings/SettingsConfigProvider")
            .getConfig().appSettingsRequest

    @Volatile
    private var loggedIn = false

    @Volatile
    private var timezoneSynced = false

    @JvmStatic
    fun <T> obtain(clazz: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return (instances[clazz] ?: synchronized(instances) {
            instances.getOrPut(clazz) {
                // an instance built after an update stores that update too
                create(clazz).also { settings -> lastUpdate?.let { (settings as? ISettings)?.updateSettings(it) } }
            }
        }) as T
    }

    @JvmStatic
    fun <T> get(clazz: Class<T>): T = obtain(clazz)

    @JvmStatic
    fun <T> getSettings(clazz: Class<T>): T = obtain(clazz)

    @JvmStatic
    fun <T> getSetting(clazz: Class<T>): T = obtain(clazz)

    @JvmStatic
    fun <T> getInstance(clazz: Class<T>): T = obtain(clazz)

    private fun create(clazz: Class<*>): Any {
        val impl = Class.forName(clazz.name + "\$\$Impl")
        val storageKey = clazz.getAnnotation(SettingsStorageKey::class.java)?.storageKey
            ?: clazz.getAnnotation(Settings::class.java)?.storageKey
            ?: clazz.getAnnotation(a_2::class.java)?.a
            ?: clazz.getAnnotation(SettingsKey::class.java)?.key
            ?: clazz.name
        val withStorage = impl.declaredConstructors.firstOrNull {
            it.parameterTypes.size == 1 && it.parameterTypes[0] == SettingsStorage::class.java
        }
        return if (withStorage != null) {
            withStorage.isAccessible = true
            withStorage.newInstance(SettingsStorage(storageKey))
        } else {
            impl.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        }
    }

    /** The settings JSON of the last update heard in this process, if any. */
    override fun getSettings(): JSONObject? = lastUpdate?.settingsJson

    /** The last settings update heard in this process, if any. */
    @JvmStatic
    fun getUpdate(context: Context?): SettingsUpdate? = lastUpdate

    @JvmStatic
    fun getCachedSettings(context: Context?): SettingsUpdate? = lastUpdate

    /** Adds a listener; a sticky one hears the last update at once. */
    @JvmStatic
    fun registerListener(listener: (SettingsUpdate) -> Unit, sticky: Boolean) {
        listeners.add(listener)
        val last = lastUpdate
        if (sticky && last != null) listener(last)
    }

    @JvmStatic
    fun observe(listener: (SettingsUpdate) -> Unit, sticky: Boolean) = registerListener(listener, sticky)

    /** Asks the requester for fresh settings and hands a successful answer on. */
    @JvmStatic
    fun requestUpdate(force: Boolean) {
        val response = requester.request()
        val update = response.settingsData
        if (response.success && update != null) dispatch(update)
    }

    private fun dispatch(update: SettingsUpdate) {
        synchronized(instances) {
            lastUpdate = update
            instances.values.forEach { (it as? ISettings)?.updateSettings(update) }
        }
        listeners.forEach { it(update) }
    }

    @JvmStatic
    fun updateSettings(force: Boolean) = requestUpdate(force)

    @JvmStatic
    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    @JvmStatic
    fun setTimezoneSynced(synced: Boolean) {
        timezoneSynced = synced
    }
}
