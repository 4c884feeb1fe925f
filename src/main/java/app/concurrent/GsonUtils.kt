/*
 * Holds one lazily created Gson instance and routes every conversion between JSON strings, JSON
 * trees and objects through it.
 */
package app.concurrent

import com.google.gson.Gson
import com.google.gson.JsonElement

object GsonUtils {
    private val gson: Gson by lazy { Gson() }

    fun <T> fromJsonElement(jsonElement: JsonElement?, objectClass: Class<T>?): T {
        return gson.fromJson(jsonElement, objectClass)
    }

    fun <T> fromJson(jsonString: String?, objectClass: Class<T>): T {
        return gson.fromJson(jsonString, objectClass)
    }

    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }

}
