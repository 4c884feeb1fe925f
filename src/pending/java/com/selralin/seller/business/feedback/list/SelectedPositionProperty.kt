/*
 * Property reference to the Int ListState.selectedPosition. get casts the receiver to ListState
 * and returns the value boxed.
 */
package com.selralin.seller.business.feedback.list

import kotlin.jvm.internal.PropertyReference1Impl
import state.ListState

internal object SelectedPositionProperty : PropertyReference1Impl(
    ListState::class.java,
    "selectedPosition",
    "getSelectedPosition()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ListState).selectedPosition
    }
}
