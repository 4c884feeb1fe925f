/*
 * Deferred log text listing the context's btm, bcm and page finder, with no space before
 * pageFinder.
 */
package com.bytedance.android.btm.impl

import btm.model.BtmContext
import kotlin.jvm.functions.Function0

class BtmContextLogMessage(private val btmContext: BtmContext) : Function0<Any> {
    override fun invoke(): Any {
        return "btm=${btmContext.btm()} bcm=${btmContext.bcm()}pageFinder=${btmContext.pageFinder()}"
    }
}
