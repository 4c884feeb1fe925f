/*
 * Every field has a default, so JalsaVanInfo() yields false, zero and an empty map.
 */
package pigeon.state

data class JalsaVanInfo(
    val canSendJalsaVan : Boolean = false,
    val shopCustomerServiceCount: Long = 0,
    val customConfig: Map<String, String> = mapOf(),
)
