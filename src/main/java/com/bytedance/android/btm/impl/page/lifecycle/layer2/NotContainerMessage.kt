/*
 * Builds a "not Container" log message only when invoked.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

internal class NotContainerMessage(private val str: String) : () -> Any {
    override fun invoke(): String {
        return "$str is not Container"
    }
}
