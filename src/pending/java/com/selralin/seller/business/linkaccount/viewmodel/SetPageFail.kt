/*
 * Returns a copy of an OfficialVerifyState whose status is PAGE_FAIL, leaving all other fields
 * unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object SetPageFail : Function1<OfficialVerifyState, OfficialVerifyState> {
    fun withPageFail(state: OfficialVerifyState): OfficialVerifyState =
        state.copy(status = LoadStatus.PAGE_FAIL)

    /**
     * Lets the object be passed wherever a state-to-state function is expected.
     */
    override fun invoke(state: OfficialVerifyState): OfficialVerifyState =
        withPageFail(state)
}
