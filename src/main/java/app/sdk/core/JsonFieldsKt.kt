/*
 * Typed readers for JSON config objects. Each getter fails with a ValidationError naming the key
 * when the key is missing. When the stored value has the wrong runtime type, it fails with an
 * error built by typeMismatch.
 */
@file:JvmName("JsonFieldsKt")

package app.sdk.core

import org.json.JSONArray
import org.json.JSONObject

fun getBoolean(obj: JSONObject, key: String): Boolean {
    // opt returns null only for an absent key. A JSON null is JSONObject.NULL, which then fails
    // the type check.
    val value = obj.opt(key) ?: throw ValidationError(KeyValueError.NoKey(key))
    return value as? Boolean ?: throw typeMismatch(key, value, ValueType.BooleanType)
}

fun getInt(obj: JSONObject, key: String): Int {
    val value = obj.opt(key) ?: throw ValidationError(KeyValueError.NoKey(key))
    // Fractional numbers are rejected rather than truncated, so 2.5 fails. Only values held as Int
    // pass, so a Long such as 3000000000 also fails.
    return when (value) {
        is Float  -> throw typeMismatch(key, value, ValueType.IntType)
        is Double -> throw typeMismatch(key, value, ValueType.IntType)
        is Int    -> value
        else      -> throw typeMismatch(key, value, ValueType.IntType)
    }
}

fun getJsonArray(obj: JSONObject, key: String): JSONArray {
    val value = obj.opt(key) ?: throw ValidationError(KeyValueError.NoKey(key))
    return value as? JSONArray ?: throw typeMismatch(key, value, ValueType.ArrayType)
}

/**
 * Maps each entry of a config array, each of which must be an object.
 */
fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> =
    (0 until length()).map { index -> transform(getJSONObject(index)) }

fun getJsonObject(obj: JSONObject, key: String): JSONObject {
    val value = obj.opt(key) ?: throw ValidationError(KeyValueError.NoKey(key))
    return value as? JSONObject ?: throw typeMismatch(key, value, ValueType.ObjectType)
}

fun getLong(obj: JSONObject, key: String): Long {
    val value = obj.opt(key) ?: throw ValidationError(KeyValueError.NoKey(key))
    // An Int widens to Long, so 5 stored as an Int returns 5L.
    return when (value) {
        is Long -> value
        is Int  -> value.toLong()
        else    -> throw typeMismatch(key, value, ValueType.LongType)
    }
}

fun getString(obj: JSONObject, key: String): String {
    val value = obj.opt(key) ?: throw ValidationError(KeyValueError.NoKey(key))
    return value as? String ?: throw typeMismatch(key, value, ValueType.StringType)
}

fun typeMismatch(key: String, value: Any?, expected: ValueType): ValidationError {
    val actual = when (value) {
        is String     -> ValueType.StringType
        is Int        -> ValueType.IntType
        is Long       -> ValueType.LongType
        is Boolean    -> ValueType.BooleanType
        is Float      -> ValueType.FloatType
        is Double     -> ValueType.DoubleType
        is JSONObject -> ValueType.ObjectType
        is JSONArray  -> ValueType.ArrayType
        else          -> null
    }
    // A detailed InvalidJsonType is built only when the actual type is recognised and differs from
    // the expected one. JSONObject.NULL or any other type gives a bare ValidationError.
    return if (actual != null && actual != expected) {
        ValidationError(KeyValueError.InvalidJsonType(key, actual, expected))
    } else {
        ValidationError()
    }
}

fun keyValueError(key: String, value: String): ValidationError =
    ValidationError(KeyValueError.Encoding(key, value))
