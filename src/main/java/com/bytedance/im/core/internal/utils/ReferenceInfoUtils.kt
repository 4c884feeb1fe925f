package com.bytedance.im.core.internal.utils

import com.google.gson.Gson

/**
 * The IM core's JSON: reference infos, request bodies, caches and reports written and read with
 * one Gson.
 */
object ReferenceInfoUtils {
    @JvmField
    val serializer: Gson = Gson()

    @JvmStatic
    fun toJson(src: Any?): String = serializer.toJson(src)

    /** Null when [json] is empty. */
    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = serializer.fromJson(json, type)
}
