/*
 * Supplies a fixed string to a log call, returned unchanged.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

internal class PassThroughMessage(private val str: String) : () -> Any {
    override fun invoke(): String {
        return str
    }
}
