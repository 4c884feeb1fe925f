package dalnelio.storage

import android.content.Context
import android.content.SharedPreferences
import dalnelio.convert.ParamsConverter
import dalnelio.params.JsonParams
import org.json.JSONArray
import org.json.JSONObject

/**
 * The pages' key-value storage: one preferences file per biz, each value kept as JSON with its
 * expiry time, so a page reads back the same type it wrote.
 */
object BridgeStorage {

    private const val FILE_PREFIX = "bridge_storage"
    private const val VALUE = "v"
    private const val EXPIRES_AT = "e"

    private fun prefs(context: Context, biz: String?): SharedPreferences {
        val name = if (biz.isNullOrEmpty()) FILE_PREFIX else FILE_PREFIX + "_" + biz
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /** Stores [value]; with [validSeconds] the value reads as absent once that time has passed. */
    @JvmStatic
    fun set(context: Context, biz: String?, key: String, value: Any?, validSeconds: Double?): Boolean {
        val entry = JSONObject()
        entry.put(VALUE, JSONArray().put(ParamsConverter.toJsonValue(value)))
        if (validSeconds != null) {
            entry.put(EXPIRES_AT, System.currentTimeMillis() + (validSeconds * 1000).toLong())
        }
        return prefs(context, biz).edit().putString(key, entry.toString()).commit()
    }

    /** The stored value as plain maps, lists and scalars, or null when absent or expired. */
    @JvmStatic
    fun get(context: Context, biz: String?, key: String): Any? {
        val prefs = prefs(context, biz)
        val raw = prefs.getString(key, null) ?: return null
        val entry = try {
            JSONObject(raw)
        } catch (e: Exception) {
            return null
        }
        if (entry.has(EXPIRES_AT) && entry.optLong(EXPIRES_AT) <= System.currentTimeMillis()) {
            prefs.edit().remove(key).apply()
            return null
        }
        return JsonParams.plain(entry.optJSONArray(VALUE)?.opt(0))
    }

    @JvmStatic
    fun remove(context: Context, biz: String?, key: String): Boolean =
        prefs(context, biz).edit().remove(key).commit()

    @JvmStatic
    fun keys(context: Context, biz: String?): List<String> = prefs(context, biz).all.keys.sorted()
}
