package com.selralin.seller.business.account.impl.business.identity.fragment.base

import phonecode.PhoneCodeDataState

// Reads the data property of the state.
internal object DataGetter : (PhoneCodeDataState) -> Any? {
    /**
     * Lets a subscriber watch only the data property.
     */
    override fun invoke(state: PhoneCodeDataState): Any? {
        return state.data
    }
}
