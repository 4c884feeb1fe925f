/*
 * Supplies a fixed string when invoked, returned unchanged.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

internal class StringSupplier(private val str: String) : () -> Any {
    override fun invoke(): String {
        return str
    }
}
