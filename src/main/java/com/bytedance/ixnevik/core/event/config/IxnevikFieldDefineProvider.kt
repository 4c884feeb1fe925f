/*
 * Declares how a business trigger exposes its field definitions: its business tag, a key check,
 * and a lookup that may return null.
 */
package com.bytedance.ixnevik.core.event.config

import app.define.FieldDefine

internal interface IxnevikFieldDefineProvider {
    /**
     * 获取业务标志
     */
    fun triggerBiz(): String

    /**
     * 判断field是否存在
     */
    fun contains(key: String): Boolean

    /**
     * 获取定义
     */
    fun query(key: String): FieldDefine?
}
