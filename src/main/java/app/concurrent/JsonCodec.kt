/*
 * Keeps a lazily built Gson plus one shared JsonObject, and sends string decoding and object
 * encoding through that Gson.
 */
package app.concurrent

import com.google.gson.Gson

object JsonCodec {

    val gson: Gson by lazy { Gson() }

    val jsonObject: com.google.gson.JsonObject by lazy { com.google.gson.JsonObject() }

    fun <T> fromJson(jsonString: String?, objectClass: Class<T>?): T {
        return gson.fromJson(jsonString, objectClass)
    }

    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }
}
