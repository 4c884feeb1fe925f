package settings

import org.json.JSONObject
import kotlin.reflect.KClass

/**
 * The app's settings as the server last answered them, looked up by this interface's name;
 * SettingsManager2 answers it. Its companion hands out a settings interface's instance, as
 * SettingsManager2.obtain does.
 */
interface SettingsProvider {
    fun getSettings(): JSONObject?

    companion object {
        fun <T> obtain(clazz: Class<T>): T = SettingsManager2.obtain(clazz)

        fun <T : Any> get(clazz: KClass<T>): T = SettingsManager2.obtain(clazz.java)
    }
}
