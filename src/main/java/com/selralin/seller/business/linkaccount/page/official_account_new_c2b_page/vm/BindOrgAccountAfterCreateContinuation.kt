/*
 * Binds the organization account with the bindToken already held in the current state, passing
 * null for the code and token. Response code 0 yields BIND_SUCCESS and a call to resetShopCreator;
 * any other code or a thrown Exception yields BIND_FAIL.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import account.binding.NewLinkAccountError
import account.binding.LinkStatus
import account.binding.NewOfficialAccountState
import app.compat.CompatHelper

internal suspend fun bindOrgAccountAfterCreateContinuation(
    model: NewOfficialAccountViewModel,
    currentState: NewOfficialAccountState,
) {
    try {
        val response = model.apiProviderHolder.get().bindOrgAccount(currentState.bindToken, null, null)

        when (response.code) {
            0 -> run {
                model.Q { state ->
                    state.copy(status = LinkStatus.BIND_SUCCESS)
                }
                // resetShopCreator runs only on code 0, after the success copy has been handed to
                // Q.
                model.resetShopCreator()
            }

            else -> {
                // A null response code becomes -1 and a null message becomes an empty string.
                model.Q { state ->
                    state.copy(
                        status = LinkStatus.BIND_FAIL,
                        error = NewLinkAccountError(response.code ?: -1, response.message ?: "")
                    )
                }
            }
        }
    } catch (exception: Exception) {
        CompatHelper.logPlain("OfficialAccountViewModel", "exception $exception")
        // Thrown exceptions are logged and reported with the fixed code -1, so they never carry
        // the server's message.
        model.Q { state ->
            state.copy(
                status = LinkStatus.BIND_FAIL,
                error = NewLinkAccountError(-1, "exception error"),
            )
        }
    }
}
