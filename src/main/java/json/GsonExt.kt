package json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Gson reads that give null instead of throwing on a blank or malformed input. */
fun <T> Gson.fromJsonOrNull(json: String?, type: Type): T? = JsonUtils.fromJson<T>(this, json, type)

fun <T> Gson.fromJsonOrNull(json: String?, clazz: Class<T>): T? = JsonUtils.fromJson<T>(this, json, clazz as Type)

inline fun <reified T> Gson.fromJsonOrNull(json: String?): T? = fromJsonOrNull<T>(json, object : TypeToken<T>() {}.type)

fun <T> Gson.fromJsonOrDefault(json: String?, type: Type, default: T): T = fromJsonOrNull<T>(json, type) ?: default

fun <T> Gson.fromJsonSafely(json: String?, clazz: Class<T>): T? = fromJsonOrNull(json, clazz)

fun <T> Gson.fromJsonSafe(json: String?, clazz: Class<T>): T? = fromJsonOrNull(json, clazz)

fun <T> Gson.safeFromJson(json: String?, clazz: Class<T>): T? = fromJsonOrNull(json, clazz)

/** The JSON of [any], or null when Gson cannot write it. */
fun Gson.safeToJson(any: Any?): String? = runCatching { toJson(any) }.getOrNull()

fun <T> Gson.fromJsonByClass(json: String?, clazz: Class<T>): T? = fromJsonOrNull(json, clazz)

fun <T> Gson.fromJsonByType(json: String?, type: Type): T? = fromJsonOrNull<T>(json, type)

fun <T> fromJson(gson: Gson, json: String?, clazz: Class<T>): T? = gson.fromJsonOrNull(json, clazz)
