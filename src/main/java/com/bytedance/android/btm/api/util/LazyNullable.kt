/*
 * Get and set operators letting an implementation back a var property that may hold null.
 */
package com.bytedance.android.btm.api.util

import androidx.annotation.Keep
import kotlin.reflect.KProperty

/**
 * 用于表示委托的对象可为 null
 */
@Keep
interface LazyNullable<T> {

    @Keep
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T

    @Keep
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T)
}
