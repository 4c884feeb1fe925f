/*
 * Wraps the isShippingWarehouse field of AddressEditParams as a one-argument property reference,
 * so code taking a KProperty1 can read it.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import kotlin.jvm.internal.PropertyReference1Impl
import warehouse.address.AddressEditState as AddressEditParams

/**
 * The signature has no get prefix because Kotlin names the getter of an is-prefixed property after
 * the property itself.
 */
internal object IsShippingWarehouseProperty : PropertyReference1Impl(
    AddressEditParams::class.java,
    "isShippingWarehouse",
    "isShippingWarehouse()Ljava/lang/Boolean;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AddressEditParams).isShippingWarehouse
    }
}
