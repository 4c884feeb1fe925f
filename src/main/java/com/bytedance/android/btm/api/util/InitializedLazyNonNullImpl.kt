/*
 * Holds an already computed value as a serializable property delegate; reads return it and writes
 * replace it, and it keeps no initializer.
 */
package com.bytedance.android.btm.api.util

import androidx.annotation.Keep
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * Serialized replacement for [LazyNonNullImpl], holding the already computed value
 */
@Keep
class InitializedLazyNonNullImpl<T : Any>(var initializedValue: T) : LazyNonNull<T>, Serializable {

    @Keep
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return initializedValue
    }

    @Keep
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        initializedValue = value
    }
}
