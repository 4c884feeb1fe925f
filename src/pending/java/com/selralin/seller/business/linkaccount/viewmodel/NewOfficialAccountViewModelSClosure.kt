package com.selralin.seller.business.linkaccount.viewmodel

// Sets the view state to successful linking with the given result
internal class NewOfficialAccountViewModelSClosure(
    private val linkResult: LinkResult
) : (ViewState) -> ViewState {
    /**
     * Keeps every other field of the previous state and replaces only status, error and link
     * result, so a stale error never survives a successful link.
     */
    override fun invoke(prev: ViewState): ViewState =
        prev.copy(
            status = BindStatus.LINK_TT_SUCCESS,
            errorInfo = null,
            linkResult = linkResult
        )
}
