/*
 * Wraps the addressToEdit field of AddressEditParams as a one-argument property reference, so code
 * taking a KProperty1 can read the Warehouse it holds.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import kotlin.jvm.internal.PropertyReference1Impl
import warehouse.address.AddressEditState as AddressEditParams

internal object AddressToEditProperty : PropertyReference1Impl(
    AddressEditParams::class.java,
    "addressToEdit",
    "getAddressToEdit()Lseller/data/Warehouse;",
    0
) {
    /**
     * The cast throws for any other receiver type; a null Warehouse is returned unchanged.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AddressEditParams).addressToEdit
    }
}
