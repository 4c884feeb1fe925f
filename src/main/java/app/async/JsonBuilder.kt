package app.async

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Creates a JSONObject from key-value pairs.
 *
 * Example:
 * ```
 * val json = jsonOf("name" to "value", "age" to 30)
 * ```
 */
fun jsonOf(vararg pairs: Pair<String, Any?>): JSONObject {
    val json = JSONObject()
    // If the same key appears more than once, the later pair replaces the earlier one. In org.json
    // a null value removes the key instead of storing it.
    pairs.forEach { json.put(it.first, it.second) }
    return json
}

/**
 * Destructive JSONObject merge operation.
 *
 * @param other JSONObject to be merged to this.
 * @return this JSONObject merged with the other JSONObject.
 * @throws IllegalStateException if the merging operation is to JSONArray.
 */
fun JSONObject.merge(other: JSONObject): JSONObject {
    val keys = other.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        if (this.has(key)) {
            val value = this.get(key)
            when (value) {
                is JSONObject -> {
                    // This throws if other holds a non-object under the same key, because
                    // getJSONObject does not convert values.
                    val nested = other.getJSONObject(key)
                    value.merge(nested)
                }

                is JSONArray -> {
                    // Keys handled before this one stay merged into this object when the error is
                    // thrown.
                    error("merging operation to JSONArray is not supported")
                }
                // other values keep the existing value of this object.
            }
        } else {
            this.put(key, other.get(key))
        }
    }
    return this
}

/**
 * Adds this disposable to a composite disposable.
 *
 * Example:
 * ```
 * disposable.addTo(compositeDisposable)
 * ```
 */
fun <T : Disposable> T.addTo(compositeDisposable: CompositeDisposable): T =
    apply { compositeDisposable.add(this) }

/**
 * Converts a List to JSONArray using the JSONArray(Collection) constructor.
 */
fun <T> List<T>.toJsonArrayFromList(): JSONArray = JSONArray(this)

/**
 * Converts Sequence elements into JSONArray.
 */
fun <T> Sequence<T>.toJsonArrayFromSequence(): JSONArray {
    val array = JSONArray()
    for (item in this) array.put(item)
    return array
}
