package seller.address

import seller.data.Warehouse

/**
 * Both addresses are nullable, so either one may be absent independently.
 */
data class AddressModel(
    val pickupAddress: Warehouse? = null,
    val returnAddress: Warehouse? = null
)
