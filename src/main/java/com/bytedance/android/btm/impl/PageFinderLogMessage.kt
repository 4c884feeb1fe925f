/*
 * Deferred log text that joins the btm id and the finder with no separator, so id a1 gives
 * "btm=a1pageFinder=…".
 */
package com.bytedance.android.btm.impl

import com.bytedance.android.btm.api.model.PageFinder
import kotlin.jvm.functions.Function0

class PageFinderLogMessage(private val btmId: String, private val finder: PageFinder) : Function0<Any> {
    override fun invoke(): Any {
        return "btm=${btmId}pageFinder=${finder}"
    }
}
