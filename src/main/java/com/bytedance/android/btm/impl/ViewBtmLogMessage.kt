/*
 * Deferred two-line log text with the view on the first line and the btm on the second.
 */
package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0

class ViewBtmLogMessage(private val view: String, private val btm: String) : Function0<Any> {
    override fun invoke(): Any {
        return "view: $view\n" +
                "btm: $btm"
    }
}
