/*
 * Flow collector that forwards each non-null emitted region to the registered region service by
 * its two-letter code. Null emissions are ignored.
 */
package com.selralin.seller.business.feedback.email_ticket

import app.account.country.CountryCode
import app.user.IRegionService as RegionService
import app.registry.ServiceRegistry
import kotlinx.coroutines.flow.FlowCollector

class RegionCollector : FlowCollector<CountryCode?> {
    override suspend fun emit(value: CountryCode?) {
        value?.let {
            // The service is looked up on every emission rather than being kept.
            ServiceRegistry.first(
                RegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).selectRegion(value.countryCode2)
        }
    }
}
