package com.bytedance.android.btm.api.util

import androidx.annotation.Keep

@Keep
object LazyKt {

    /**
     * 保证 lazy{} 委托的对象一定是 non-null 的，可以使用
     */
    @Keep
    fun <T : Any> lazyNonNull(initializer: () -> T): LazyNonNull<T> {
        // The initializer runs at most once, on first read, and never if assigned first.
        return LazyNonNullImpl(initializer)
    }

    /**
     * 支持 lazy{} 委托的对象有可能是 null 的
     */
    @Keep
    fun <T> lazyNullable(initializer: () -> T): LazyNullable<T> {
        return LazyNullableImpl(initializer)
    }
}
