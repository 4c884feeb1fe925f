/*
 * Property reference to the List ListState.uiList. get reads it from the receiver cast to
 * ListState and fails for any other type.
 */
package com.selralin.seller.business.feedback.list

import kotlin.jvm.internal.PropertyReference1Impl
import state.ListState

internal object UiListProperty : PropertyReference1Impl(
    ListState::class.java,
    "uiList",
    "getUiList()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ListState).uiList
    }
}
