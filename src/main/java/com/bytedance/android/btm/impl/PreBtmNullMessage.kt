/*
 * Supplies a fixed message, built on invocation, reporting that pre_btm is null.
 */
package com.bytedance.android.btm.impl

internal object PreBtmNullMessage : () -> Any {
    override fun invoke(): Any = "pre_btm is null"
}
