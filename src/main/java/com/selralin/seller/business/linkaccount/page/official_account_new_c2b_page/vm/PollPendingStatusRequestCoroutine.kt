/*
 * Runs one poll of the shop creator list for PollPendingStatusCoroutine and maps the response to
 * the same pending, success or fail statuses as the initial fetch. The shared isSuccess flag is
 * the only link back to the polling loop, and it is set only when data arrives with a first
 * creator that is not pending.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import app.compat.CompatHelper
import orbu.state.UserStatus
import kotlin.jvm.internal.Ref
import account.binding.NewLinkAccountError
import account.binding.LinkStatus
import seller.GetShopCreatorData

class PollPendingStatusRequestCoroutine(
    private val model: NewOfficialAccountViewModel,
    private val isSuccess: Ref.BooleanRef
) {
    suspend fun execute() {
        try {
            val response = model.apiProviderHolder.get().getShopCreators()
            val state = response.data as GetShopCreatorData?
            if (response.code == 0) {
                if (state != null) {
                    // An empty creator list counts as not pending, so it also stops the polling.
                    if (state.shopCreators.isNotEmpty() && state.shopCreators[0].userStatus == UserStatus.USER_PENDING) {
                        model.Q {
                            it.copy(
                                status = LinkStatus.PAGE_PENDING,
                                officialShopCreatorData = response.data as GetShopCreatorData
                            )
                        }
                    } else {
                        model.Q {
                            it.copy(
                                status = LinkStatus.PAGE_SUCCESS,
                                officialShopCreatorData = response.data as GetShopCreatorData
                            )
                        }
                        // Set after the state lambda is handed over; the loop reads it only after
                        // its next 2000 ms delay.
                        isSuccess.element = true
                    }
                } else {
                    // Failures leave the flag false, so polling goes on until the attempt limit.
                    model.Q {
                        it.copy(
                            status = LinkStatus.PAGE_FAIL,
                            error = NewLinkAccountError(-1, "no data")
                        )
                    }
                }
            } else {
                model.Q { current ->
                    current.copy(
                        status = LinkStatus.PAGE_FAIL,
                        error = NewLinkAccountError(
                            response.code?.toInt() ?: -1,
                            response.message ?: ""
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions, including a payload of another type failing the cast above, are logged
            // and keep the polling going.
            CompatHelper.logPlain("OfficialAccountViewModel", "exception $e")
            model.Q {
                it.copy(
                    status = LinkStatus.PAGE_FAIL,
                    error = NewLinkAccountError(-1, "exception error")
                )
            }
        }
    }
}
