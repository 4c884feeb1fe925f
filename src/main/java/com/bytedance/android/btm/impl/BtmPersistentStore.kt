/*
 * Keeps values of type T in a PrefsStore file keyed by btm string, converting them with the given
 * serializer and deserializer. Storage exists only if BtmConfigHolder.application is set at
 * construction; without it, writes and removals do nothing and getAll returns false.
 */
package com.bytedance.android.btm.impl

import app.page.BtmConfigHolder
import app.btm.util.PrefsStore

class BtmPersistentStore<T>(
    fileName: String,
    private val serializer: (T) -> String,
    private val deserializer: (String?) -> T?,
) {
    /**
     * Opened once per instance; if enableClearOnInit ran before construction, the file is wiped as
     * it opens.
     */
    private val storage: PrefsStore? = BtmConfigHolder.application?.let { app ->
        PrefsStore(app, fileName).apply {
            if (sClearOnInit) {
                clearAll()
            }
        }
    }
    companion object {
        private var sClearOnInit = false

        fun enableClearOnInit() {
            sClearOnInit = true
        }
    }

    fun clear() {
        storage?.clearAll()
    }

    fun remove(btm: String?) {
        storage?.removeKey(btm)
    }

    fun get(btm: String?): T? {
        // A missing key reads as an empty string, so the deserializer decides what empty means.
        return deserializer(storage?.getValue(btm, ""))
    }

    /**
     * Copies each value that deserializes to non-null; e.g. two entries with one unparsable copies
     * one and returns true.
     */
    fun getAll(destination: MutableMap<String, T>): Boolean {
        var hasData = false
        storage?.getAll()?.forEach { (key, rawValue) ->
            deserializer(rawValue as? String)?.let { parsed ->
                destination[key] = parsed
                hasData = true
            }
        }
        return hasData
    }

    fun put(btm: String?, value: T) {
        storage?.putValueAsync(btm, serializer(value))
    }
}
