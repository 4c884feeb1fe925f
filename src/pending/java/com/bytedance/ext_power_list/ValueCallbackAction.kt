/*
 * Defers delivery of a page result, capturing the value now and passing it on when invoked.
 */
package com.bytedance.ext_power_list

import paging.PageResult

/**
 * 把值交给可选的回调
 */
internal class ValueCallbackAction(private val callback: ((PageResult) -> Unit)?, private val value: PageResult) : () -> Unit {

    override fun invoke() {
        // Does nothing if no callback was given.
        callback?.invoke(value)
    }
}
