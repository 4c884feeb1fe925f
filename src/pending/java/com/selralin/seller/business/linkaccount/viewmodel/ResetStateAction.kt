/*
 * Reducer that returns a copy of the page state with tips set to null.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object ResetStateAction : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(tips = null)
    }
}
