/*
 * Deferred log text that renders the given BtmItem only when invoked.
 */
package com.bytedance.android.btm.impl

import btm.model.BtmItem
import kotlin.jvm.functions.Function0

class BtmItemInfoMessage(private val btmItem: BtmItem) : Function0<Any> {
    override fun invoke(): Any {
        return "btm = $btmItem"
    }
}
