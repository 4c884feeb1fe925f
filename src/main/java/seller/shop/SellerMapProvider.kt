/*
 * Abstraction exposing all sellers as a map keyed by string.
 */
package seller.shop

import seller.data.Seller

interface SellerMapProvider {
    fun getSellers(): Map<String, Seller>
}
