/*
 * Exposes a named Keva repository through the SharedPreferences interface. Each read, contains and
 * edit call first runs a process check. In debug builds that check rejects access from a non-main
 * process unless the repo was opened with mode 1, and then the call passes straight to Keva. edit
 * hands out one editor instance shared by all callers. Framework change listeners are wrapped in
 * Keva listeners, and a concurrent map from each listener to its wrapper lets unregister find the
 * same wrapper later.
 */
package app.cache4

import android.content.SharedPreferences
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.keva.Keva
import app.runtime3.ProcessUtils
import java.util.concurrent.ConcurrentHashMap

internal class KevaSharedPreferences(
    private val name: String,
    private val mode: Int
) : SharedPreferences {

    private val keva = Keva.getRepo(name, mode)
    private val editor = KevaEditor(keva)
    /**
     * Maps each registered framework listener to the Keva listener made for it; unregistering
     * needs this exact wrapper, since a freshly built lambda would not match the registered one.
     */
    private val listeners = ConcurrentHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Keva.OnChangeListener>()

    private fun checkProcessAccess() {
        val appContextProvider = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        val appContext = appContextProvider.context
        // mode 1: 多进程仓库
        val canAcrossProcess = mode == 1 || ProcessUtils.isMainProcess(appContext)
        // The check throws only when debug is on; otherwise the call goes ahead even from another
        // process.
        if (!canAcrossProcess && appContextProvider.isDebug()) {
            throw IllegalAccessException("Unable to access keva repo across process, keva repo: " + name)
        }
    }

    override fun contains(key: String?): Boolean {
        checkProcessAccess()
        return keva.contains(key)
    }

    override fun edit(): SharedPreferences.Editor {
        checkProcessAccess()
        return editor
    }

    override fun getAll(): MutableMap<String, *> {
        checkProcessAccess()
        return keva.all
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        checkProcessAccess()
        return keva.getBoolean(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        checkProcessAccess()
        return keva.getFloat(key, defValue)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        checkProcessAccess()
        return keva.getInt(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        checkProcessAccess()
        return keva.getLong(key, defValue)
    }

    override fun getString(key: String?, defValue: String?): String? {
        checkProcessAccess()
        return keva.getString(key, defValue)
    }

    override fun getStringSet(key: String?, defValues: Set<String?>?): Set<String?> {
        checkProcessAccess()
        return keva.getStringSet(key, defValues as Set<String>?)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        listener ?: return
        val kevaListener = Keva.OnChangeListener { _, key ->
            listener.onSharedPreferenceChanged(this@KevaSharedPreferences, key)
        }
        // putIfAbsent turns a repeated registration of the same listener into a no-op: the second
        // wrapper is dropped, and Keva keeps only one callback for it.
        if (listeners.putIfAbsent(listener, kevaListener) != null) return
        keva.registerChangeListener(kevaListener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        listener ?: return
        val kevaListener = listeners[listener]
        kevaListener?.let {
            keva.unRegisterChangeListener(kevaListener)
            listeners.remove(listener)
        }
    }
}
