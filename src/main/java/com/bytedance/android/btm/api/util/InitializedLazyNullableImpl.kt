/*
 * Nullable counterpart: keeps a computed value, which may be null, as a serializable delegate
 * whose getter returns it and whose setter overwrites it.
 */
package com.bytedance.android.btm.api.util

import androidx.annotation.Keep
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * Serialized replacement for [LazyNullableImpl], holding the already computed value
 */
@Keep
class InitializedLazyNullableImpl<T>(var initializedValue: T) : LazyNullable<T>, Serializable {

    @Keep
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return initializedValue
    }

    @Keep
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        initializedValue = value
    }
}
