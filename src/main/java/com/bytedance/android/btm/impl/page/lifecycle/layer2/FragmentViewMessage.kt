/*
 * Builds a two-line fragment/view log message only when invoked.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

internal class FragmentViewMessage(private val fragment: String, private val view: String) :
    () -> Any {
    override fun invoke(): String {
        return "fragment: $fragment\nview: $view"
    }
}
