/*
 * Converts ResourceOperation to and from its JSON integer by matching or writing each constant's
 * number field.
 */
package com.bytedance.lanvera.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import lanrovan.ResourceOperation

/**
 * 访问类型的Gson解析适配器
 */
class AccessTypeAdapter : TypeAdapter<ResourceOperation>() {

    override fun read(reader: JsonReader?): ResourceOperation? {
        val accessTypeNumber = reader?.nextInt() ?: 0
        ResourceOperation.values().forEach {
            if (it.number == accessTypeNumber)
                return it
        }
        // An unmatched number, including the 0 read from a null reader, yields null; write turns
        // null into 0.
        return null
    }

    override fun write(out: JsonWriter?, value: ResourceOperation?) {
        if (value == null) {
            out?.value(0L)
        } else {
            out?.value(value.number)
        }
    }
}
