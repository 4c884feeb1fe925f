/*
 * Each call returns a new, empty HashMap, which buildCountryList turns into an empty list.
 */
package app.account.country

import com.selralin.seller.business.account.service.models.PhoneCountryData

class CountryDataProvider {
    fun createCountryDataMap(): Map<String, List<PhoneCountryData>> {
        val map = HashMap<String, List<PhoneCountryData>>()
        return map
    }
}
