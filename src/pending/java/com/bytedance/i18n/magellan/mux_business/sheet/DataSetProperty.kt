/*
 * Acts as a property reference that reads dataSet from a ViewModelStateType; get casts its
 * receiver, so a receiver of any other type throws ClassCastException.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import kotlin.jvm.internal.PropertyReference1Impl
import model.ViewModelStateType

internal class DataSetProperty : PropertyReference1Impl(
    ViewModelStateType::class.java,
    "dataSet",
    "getDataSet()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ViewModelStateType).dataSet
    }

    companion object {
        val instance = DataSetProperty()
    }
}
