/*
 * Get and set operators that let an implementation back a non-null var property through Kotlin
 * delegation.
 */
package com.bytedance.android.btm.api.util

import androidx.annotation.Keep
import kotlin.reflect.KProperty

/**
 * 确保委托的对象一定是 non-null
 */
@Keep
interface LazyNonNull<T : Any> {

    @Keep
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T

    @Keep
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T)
}
