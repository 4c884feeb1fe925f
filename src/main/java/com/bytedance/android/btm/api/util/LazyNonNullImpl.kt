/*
 * Computes a non-null property value on first read and caches it; the initializer runs at most
 * once, under a lock guarded by a flag. A write stores its value, so the initializer is then
 * skipped.
 */
package com.bytedance.android.btm.api.util

import androidx.annotation.Keep
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * 确保委托的对象一定是 non-null
 */
@Keep
open class LazyNonNullImpl<T : Any>(private val initializer: () -> T) : LazyNonNull<T>, Serializable {

    @Volatile
    var value: T? = null

    @Volatile
    private var hasInitialized = false

    @Volatile
    private var hasSetInitialValue = false


    private fun getValueInner(): T {
        return value ?: setInitialValue()
    }

    private fun setInitialValue(): T {
        // Either flag means a value was already stored, so it is returned without locking.
        if (hasSetInitialValue || hasInitialized) {
            return value!!
        }

        return synchronized(this) {
            if (!hasSetInitialValue) {
                value = initializer()
                hasSetInitialValue = true
                value!!
            } else {
                value!!
            }
        }
    }

    @Keep
    private fun writeReplace(): Any {
        return InitializedLazyNonNullImpl(getValueInner())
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
