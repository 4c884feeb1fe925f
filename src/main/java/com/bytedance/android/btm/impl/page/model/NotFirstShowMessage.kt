/*
 * A stateless singleton lambda that always yields the fixed not-first-show text.
 */
package com.bytedance.android.btm.impl.page.model

internal object NotFirstShowMessage : () -> Any {
    override fun invoke(): Any = "not first show"
}
