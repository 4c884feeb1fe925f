package com.bytedance.android.bcm.impl.paramcheck

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads the enums of BCM rule files by name in any case ("string", "STRING"); an unknown name reads
 * as null. Other types are left to Gson.
 */
class EnumTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        if (!raw.isEnum) return null
        val constants = raw.enumConstants.associateBy { (it as Enum<*>).name.lowercase() }
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<Any?>() {
            override fun write(out: JsonWriter, value: Any?) {
                if (value == null) out.nullValue() else out.value((value as Enum<*>).name)
            }

            override fun read(reader: JsonReader): Any? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                return constants[reader.nextString().lowercase()]
            }
        } as TypeAdapter<T>
    }
}
