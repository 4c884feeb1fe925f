/*
 * Defers formatting the first-show message with its reuse flag until it is invoked.
 */
package com.bytedance.android.btm.impl.page.model

internal class FirstShowReuseMessage(
    private val reuse: Boolean,
) : () -> Any {

    override fun invoke(): Any {
        return "first show, reuse: $reuse"
    }
}
