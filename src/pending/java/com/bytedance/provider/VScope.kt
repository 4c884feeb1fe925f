/*
 * Declares a data scope with an owning ScopeContainer, an optional host and a string key, along
 * with default key constants and a ScopeOwner whose attach does nothing by default.
 */
package com.bytedance.provider

import androidx.annotation.RestrictTo

/**
 * 数据作用域
 */
interface VScope {

    companion object {
        const val SOURCE_DEFAULT_KEY: String = "source_default_key"

        const val SCOPE_DEFAULT_KEY: String = "scope_default_key"
    }

    @get:RestrictTo(RestrictTo.Scope.LIBRARY)
    val owner: ScopeContainer

    /**
     * 作用对象，可暂空
     */
    val host: Any?

    /**
     * 作用域标识
     */
    val key: String

    interface ScopeOwner {
        // 默认不做处理
        fun attach() {
        }
    }
}
