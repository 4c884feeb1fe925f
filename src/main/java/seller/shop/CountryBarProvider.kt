/*
 * Abstraction returning the current CountryBar, or null when there is none.
 */
package seller.shop

import seller.data.CountryBar

interface CountryBarProvider {
    fun getCountryBar(): CountryBar?
}
