/*
 * Computes a property value, possibly null, on first read and caches it; the initializer runs at
 * most once, guarded by a flag checked under a lock. A write stores its value and sets the other
 * flag.
 */
package com.bytedance.android.btm.api.util

import androidx.annotation.Keep
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * 用于表示委托的对象可为 null
 */
@Keep
open class LazyNullableImpl<T : Any?>(private val initializer: () -> T) : LazyNullable<T>, Serializable {

    @Volatile
    var value: T? = null

    @Volatile
    private var hasInitialized = false

    @Volatile
    private var hasSetInitialValue = false

    private fun getValueInner(): T {
        // A cached null falls through to setInitialValue, where the flags return it without
        // rerunning the initializer.
        return value ?: setInitialValue()
    }

    @Suppress("UNCHECKED_CAST")
    private fun setInitialValue(): T {
        if (hasSetInitialValue || hasInitialized) {
            return value as T
        }

        return synchronized(this) {
            if (!hasSetInitialValue) {
                value = initializer()
                hasSetInitialValue = true
                value as T
            } else {
                value as T
            }
        }
    }

    @Keep
    private fun writeReplace(): Any {
        return InitializedLazyNullableImpl(getValueInner())
    }

    @Keep
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getValueInner()
    }

    @Keep
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        hasInitialized = true
    }
}
