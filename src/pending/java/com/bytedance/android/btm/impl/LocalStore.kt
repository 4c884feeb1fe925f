/*
 * Keeps typed values in a named key-value storage file, serializing them to strings on write and
 * deserializing them on read. Without a host application the storage is null, so writes are
 * dropped and reads deserialize null.
 */
package com.bytedance.android.btm.impl

import c3.KeyValueStorage
import z1.TooltipBundle

class LocalStore<T>(fileName: String,
                    private val serializer: (T) -> String,
                    private val deserializer: (String?) -> T?) {
    companion object {
        // When set, every store created afterwards is wiped on creation.
        private var clearOnInit = false

        fun clearAll() {
            clearOnInit = true
        }
    }

    private val cache = TooltipBundle.host.application()?.let { KeyValueStorage(it, fileName) }?.also {
        if (clearOnInit) {
            it.clear()
        }
    }

    fun clear() {
        cache?.clear()
    }

    fun remove(key: String?) {
        cache?.remove(key)
    }

    operator fun get(key: String?): T? {
        return deserializer(cache?.get(key, ""))
    }

    /**
     * Copies only entries whose value is a string that the deserializer turns into non-null, and
     * returns true only if at least one entry was copied.
     */
    fun getAll(destination: MutableMap<String, T>): Boolean {
        var result = false
        cache?.getAll()?.forEach {
            val raw = it.value as? String
            val prop = deserializer(raw)
            if (prop != null) {
                destination[it.key] = prop
                result = true
            }
        }
        return result
    }

    operator fun set(key: String?, value: T) {
        cache?.put(key, serializer(value))
    }
}
