/*
 * Property reference to ListState.loadingTask. get casts the receiver to ListState, so a receiver
 * of any other type throws ClassCastException.
 */
package com.selralin.seller.business.feedback.list

import kotlin.jvm.internal.PropertyReference1Impl
import state.ListState

internal object LoadingTaskProperty : PropertyReference1Impl(
    ListState::class.java,
    "loadingTask",
    "getLoadingTask()Lcom/bytedance/assem/arch/extensions/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ListState).loadingTask
    }
}
