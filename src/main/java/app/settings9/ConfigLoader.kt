/*
 * Reads one setting from ConfigStore with a caller-chosen type, default and stickiness, and can
 * record the key, type and default of the latest request.
 */
package app.settings9

import java.lang.reflect.Type
import vf.ConfigStore

object ConfigLoader {
    private var isRecordOn: Boolean = false

    private var lastKey: String = ""

    private var lastType: Type = Any::class.java

    private var lastDefault: Any? = null

    fun <T> read(key: String, type: Type, defaultValue: T, isSticky: Boolean): T? {
        // Remember the last requested setting while recording is on
        if (isRecordOn) {
            // The flag is checked again under the lock so that key, type and default are written
            // together as one set.
            synchronized(this) {
                if (isRecordOn) {
                    lastKey = key
                    lastType = type
                    lastDefault = defaultValue
                }
            }
        }

        // Uses the same argument order as Setting.load, so enabled and exposure are on and the
        // cache is not ignored; the result may be null.
        return ConfigStore.resolve(key, type, defaultValue, true, isSticky, true, false, null)
    }
}
