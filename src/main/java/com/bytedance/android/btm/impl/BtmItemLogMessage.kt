/*
 * Deferred log text for a BtmItem, built from its string form at invoke time.
 */
package com.bytedance.android.btm.impl

import btm.model.BtmItem
import kotlin.jvm.functions.Function0

class BtmItemLogMessage(private val btmItem: BtmItem) : Function0<Any> {
    override fun invoke(): Any {
        return "btm=$btmItem"
    }
}
