/*
 * A shared, stateless lambda that always yields the fixed empty-btm text.
 */
package com.bytedance.android.btm.impl.page.model

internal object EmptyBtmMessage : () -> Any {
    override fun invoke(): Any = "btm is empty"
}
