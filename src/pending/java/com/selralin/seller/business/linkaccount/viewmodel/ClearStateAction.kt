/*
 * Reducer that returns a copy of the page state with its link result cleared.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object ClearStateAction : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(linkResult = null)
    }
}
