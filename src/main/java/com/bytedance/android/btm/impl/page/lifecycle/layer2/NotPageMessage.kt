/*
 * Builds a "not Page" log message only when invoked.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

internal class NotPageMessage(private val str: String) : () -> Any {
    override fun invoke(): String {
        return "$str is not Page"
    }
}
