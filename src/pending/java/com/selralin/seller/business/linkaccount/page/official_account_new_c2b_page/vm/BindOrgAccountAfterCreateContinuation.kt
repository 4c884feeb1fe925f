package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import account.binding.LinkAccountError
import account.binding.LinkStatus
import account.binding.OfficialAccountState
import app.compat.CompatHelper

/**
 * This bind runs after account creation. It sends only the stored bindToken, with no code or
 * token.
 */
internal suspend fun bindOrgAccountAfterCreateContinuation(
    model: NewOfficialAccountViewModel,
    currentState: OfficialAccountState,
) {
    try {
        val response = apiProviderOf(model).get().bindOrgAccount(currentState.bindToken, null, null)

        when (response.code) {
            0 -> run {
                // The status is set to BIND_SUCCESS before resetState runs.
                updateState(model) { state ->
                    state.copy(status = LinkStatus.BIND_SUCCESS)
                }
                resetState(model)
            }

            else -> {
                // Failures here use BIND_FAIL rather than FAIL. A null response code becomes -1.
                updateState(model) { state ->
                    state.copy(
                        status = LinkStatus.BIND_FAIL,
                        error = LinkAccountError(response.code ?: -1, response.message ?: "")
                    )
                }
            }
        }
    } catch (exception: Exception) {
        CompatHelper.logPlain("OfficialAccountViewModel", "exception $exception")
        updateState(model) { state ->
            state.copy(
                status = LinkStatus.BIND_FAIL,
                error = LinkAccountError(-1, "exception error"),
            )
        }
    }
}
