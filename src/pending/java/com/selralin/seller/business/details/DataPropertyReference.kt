/*
 * A reflective reference to the view state's data property; get casts its receiver, so any other
 * receiver type throws ClassCastException.
 */
package com.selralin.seller.business.details

import kotlin.jvm.internal.PropertyReference1Impl
import livestream.detail.SongDetailViewState

internal object DataPropertyReference : PropertyReference1Impl(
        SongDetailViewState::class.java,
        "data",
        "getData()Lcom/bytedance/assem/arch/extensions/Async;",
        0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as SongDetailViewState).data
    }
}
