/*
 * Builds a log message of a label plus the prop, printing "null" when absent, only when invoked.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

import com.bytedance.android.btm.api.PageProp

internal class PagePropMessage(private val str: String, private val prop: PageProp?) :
    () -> Any {
    override fun invoke(): String {
        return "$str\nprop: $prop"
    }
}
