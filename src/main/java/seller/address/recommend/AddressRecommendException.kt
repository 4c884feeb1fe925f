/*
 * Throwable carrying the AddressUseSuggest choice alongside its failure message.
 */
package seller.address.recommend

class AddressRecommendException(
        val params: AddressUseSuggest,
        override val message: String?
) : Throwable(message)
