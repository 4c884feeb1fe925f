/*
 * Produces the state store for CountrySelectState, constructing a ViewModelBinder on each
 * invocation and returning it typed as a StateStore.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import app.country.CountrySelectState

object StateHolderFactory : Function0<StateStore<CountrySelectState>> {

    override fun invoke(): StateStore<CountrySelectState> {
        return ViewModelBinder()
    }
}
