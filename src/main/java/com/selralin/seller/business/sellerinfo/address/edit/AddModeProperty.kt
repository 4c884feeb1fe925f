/*
 * Wraps the addMode field of AddressEditParams as a one-argument property reference, so code
 * expecting a KProperty1 can read it.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import kotlin.jvm.internal.PropertyReference1Impl
import warehouse.address.AddressEditState as AddressEditParams

internal object AddModeProperty : PropertyReference1Impl(
    AddressEditParams::class.java,
    "addMode",
    "getAddMode()Ljava/lang/Integer;",
    0
) {
    /**
     * A receiver that is not AddressEditParams, or is null, makes the cast throw; the nullable
     * Integer comes back as is.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AddressEditParams).addMode
    }
}
