/*
 * Holds the picker's selection state; selectCountry replaces countryModel with a success state
 * wrapping the chosen country, starting from a default CountrySelectState.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.country.CountrySelectState
import app.region2.CountryModel

class CountrySelectVM : AssemViewModel<CountrySelectState>() {

    override fun initialState() = CountrySelectState()

    fun selectCountry(countryModel: CountryModel) {
        setState {
            copy(countryModel = SuccessState(countryModel))
        }
    }
}
