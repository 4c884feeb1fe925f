/*
 * Turns Intents and Bundles into string-keyed maps for logging, reading a Bundle's internal map by
 * reflection. The unparcel method and mMap field are looked up once, when the object is first
 * used. If that lookup fails, the handles stay null and bundleToMap returns null. intentToMap
 * gathers the extras through bundleToMap, plus package, action, data, type and component, adding
 * each only when it is non-null. With needMaskValue set, every non-Bundle value becomes "*", while
 * keys and nesting stay visible.
 */
package app.logging

import android.annotation.SuppressLint
import android.content.Intent
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.util.ArrayMap
import androidx.annotation.RequiresApi
import app.compat.CompatHelper
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Arrays

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("DiscouragedPrivateApi")
object IntentParser {

    private var unparcelMethod: Method? = null
    private var mapField: Field? = null

    init {
        try {
            // Invoked before each read so the Bundle's entries are unpacked into mMap.
            unparcelMethod = BaseBundle::class.java.getDeclaredMethod("unparcel")
            unparcelMethod?.isAccessible = true
            // mMap is declared on BaseBundle, which is Bundle's superclass.
            mapField = Bundle::class.java.superclass?.getDeclaredField("mMap")
            mapField?.isAccessible = true
        } catch (e: Exception) {
            CompatHelper.logDebug("IntentParser", "init failed: ${e.message}")
        }
    }

    private fun unparcelBundle(bundle: Bundle) {
        unparcelMethod?.invoke(bundle)
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun bundleToMap(bundle: Bundle, needMaskValue: Boolean): Map<String, Any?>? {
        unparcelBundle(bundle)
        // If the field handle is missing or the value is not an ArrayMap, the method returns null.
        val map = mapField?.get(bundle) as? ArrayMap<Any, Any?>
        if (map != null) {
            val result = ArrayMap<String, Any?>()
            // Nested Bundles recurse, so masking applies at every depth. Arrays are rendered with
            // Arrays.toString, e.g. IntArray 1, 2 becomes "[1, 2]". Other values, including
            // LongArray, are stored as the object itself.
            map.forEach { (t, u) ->
                if (u is Bundle) {
                    result[t.toString()] = bundleToMap(u, needMaskValue)
                } else if (u is Array<*>) {
                    result[t.toString()] = if (needMaskValue) "*" else Arrays.toString(u)
                } else if (u is IntArray) {
                    result[t.toString()] = if (needMaskValue) "*" else Arrays.toString(u)
                } else if (u is FloatArray) {
                    result[t.toString()] = if (needMaskValue) "*" else Arrays.toString(u)
                } else if (u is DoubleArray) {
                    result[t.toString()] = if (needMaskValue) "*" else Arrays.toString(u)
                } else if (u is CharArray) {
                    result[t.toString()] = if (needMaskValue) "*" else Arrays.toString(u)
                } else if (u is ByteArray) {
                    result[t.toString()] = if (needMaskValue) "*" else Arrays.toString(u)
                } else {
                    result[t.toString()] = if (needMaskValue) "*" else u
                }
            }
            return result
        }
        return null
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun intentToMap(intent: Intent, needMaskValue: Boolean): Map<String, Any?>? {
        try {
            // If mExtras is null or cannot be read, the extras are skipped and the other fields
            // are still returned.
            val result = ArrayMap<String, Any?>()
            try {
                // The extras field is read by reflection on every call.
                val mExtras = Intent::class.java.getDeclaredField("mExtras")
                mExtras.isAccessible = true
                // A null or non-Bundle field value leaves "extras" out of the result.
                val bundle = mExtras.get(intent) as? Bundle
                bundle?.let { bundleToMap(it, needMaskValue) }?.let {
                    result["extras"] = it
                }
            } catch (e: Exception) {
                CompatHelper.logDebug("IntentParser", "extras read failed: ${e.message}")
            }
            intent.getPackage()?.let {
                result["package"] = it
            }
            intent.action?.let {
                result["action"] = it
            }
            intent.data?.let {
                result["data"] = it
            }
            intent.type?.let {
                result["type"] = it
            }
            intent.component?.let {
                result["component"] = it
            }

            return result
        } catch (e: Exception) {

        }
        // Reached only when building the result throws outside the extras read.
        return null

    }
}
