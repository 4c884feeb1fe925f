/*
 * Builds the text "btm is <btm>" lazily, only when the message is invoked.
 */
package com.bytedance.android.btm.impl.page.model

internal class BtmIsMessage(
    private val btm: String,
) : () -> Any {
    override fun invoke(): Any = "btm is $btm"
}
