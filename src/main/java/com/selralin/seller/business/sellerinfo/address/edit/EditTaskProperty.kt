/*
 * Wraps the editTask field of AddressEditParams as a one-argument property reference, so code
 * taking a KProperty1 can read its Async value.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import kotlin.jvm.internal.PropertyReference1Impl
import warehouse.address.AddressEditState as AddressEditParams

internal object EditTaskProperty : PropertyReference1Impl(
    AddressEditParams::class.java,
    "editTask",
    "getEditTask()Lcom/bytedance/assem/arch/extensions/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Casting means a receiver of any other type throws before the field is read.
        return (receiver as AddressEditParams).editTask
    }
}
