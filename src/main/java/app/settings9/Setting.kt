/*
 * Holds one key, type and default and resolves a fresh value from ConfigStore on every call,
 * keeping no value in the object.
 */
package app.settings9

import java.lang.reflect.Type
import vf.ConfigStore

/**
 * A typed setting whose value is read from [ConfigStore].
 */
open class Setting<out T : Any>(
    private val key: String,
    private val type: Type,
    private val defaultValue: T,
) {
    private val sticky = false
    private val ignoreCache = false
    private val isEnabled = true

    fun get(): T = load(withExposure = true)

    open fun load(withExposure: Boolean): T {
        // The non-null assertion throws if ConfigStore returns null.
        return ConfigStore.resolve(key, type, defaultValue, isEnabled, sticky, withExposure, ignoreCache, null)!!
    }
}
