package com.selralin.seller.business.account.impl.v2

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.region2.CountryModel

class RegionVisibilityCollector(
    private val fragment: RegisterWelcomeFragmentV2,
) : FlowCollector<CountryModel> {

    /**
     * Updates Google group visibility on every emitted region.
     */
    override suspend fun emit(value: CountryModel) {
        val view: View = fragment.binding.googleGroup
        // The Google group is shown only for the GB and US regions.
        view.visibility = if (value.region == "GB" || value.region == "US") View.VISIBLE else View.GONE
    }
}
