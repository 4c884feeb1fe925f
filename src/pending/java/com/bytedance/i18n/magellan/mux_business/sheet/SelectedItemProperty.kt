/*
 * Acts as a property reference that reads selectedItem from a ViewModelStateType, mirroring
 * DataSetProperty; get casts its receiver, so a receiver of any other type throws
 * ClassCastException.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import kotlin.jvm.internal.PropertyReference1Impl
import model.ViewModelStateType

internal class SelectedItemProperty : PropertyReference1Impl(
    ViewModelStateType::class.java,
    "selectedItem",
    "getSelectedItem()Lcom/bytedance/i18n/magellan/mux_business/sheet/ListItem;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ViewModelStateType).selectedItem
    }

    companion object {
        val instance = SelectedItemProperty()
    }
}
