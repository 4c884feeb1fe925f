/*
 * Copies readable arrays and maps into org.json values one entry at a time, choosing the put call
 * by each entry's type tag. Nested arrays and maps go through ReadableJsonConverter. Entries with
 * an unlisted type, or a nested value that reads as null, are left out. In an array, the entries
 * after a skipped one therefore shift to lower indices.
 */
package com.bytedance.ies.dalnelio.autoservice

import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import org.json.JSONArray
import org.json.JSONObject
import dalnelio.IxdeNex
import dalnelio.ReadableArray2
import dalnelio.ReadableType2
import xbridgeconvert.ReadableJsonConverter

@DowngradeImpl
class DefaultReadableJSONServiceImpl : IReadableJSONService {

    override fun xReadableArrayToJSONArray(value: ReadableArray2): JSONArray {
        return JSONArray().apply {
            // elements() only supplies the count; each value is read again by index through the
            // typed getter.
            for ((index, _) in value.elements().withIndex()) {
                when (value.getType(index)) {
                    ReadableType2.Array -> {
                        value.getArray(index)?.let {
                            put(ReadableJsonConverter.toJsonArray(it))
                        }
                    }
                    ReadableType2.Map -> {
                        value.getMap(index)?.let {
                            put(ReadableJsonConverter.toJsonObject(it))
                        }
                    }
                    ReadableType2.Boolean -> put(value.getBoolean(index))
                    ReadableType2.String -> put(value.getString(index))
                    // Int and Number stay distinct: an Int 3 is written as 3, and a Number 3 as
                    // 3.0.
                    ReadableType2.Int -> put(value.getInt(index))
                    ReadableType2.Number -> put(value.getDouble(index))
                    else -> {}
                }
            }

        }
    }

    override fun xReadableMapToJSONObject(value: IxdeNex): JSONObject {
        return JSONObject().apply {
            // Keys are visited in iterator order, and a skipped key is simply absent from the
            // result.
            val iterator = value.keySetIterator()
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                when (value.getType(key)) {
                    ReadableType2.Array -> {
                        value.getArray(key)?.let {
                            put(key, ReadableJsonConverter.toJsonArray(it))
                        }
                    }
                    ReadableType2.Map -> {
                        value.getMap(key)?.let {
                            put(key, ReadableJsonConverter.toJsonObject(it))
                        }
                    }
                    ReadableType2.Boolean -> put(key, value.getBoolean(key))
                    ReadableType2.String -> put(key, value.getString(key))
                    ReadableType2.Int -> put(key, value.getInt(key))
                    ReadableType2.Number -> put(key, value.getDouble(key))
                    else -> {}
                }
            }
        }
    }
}
