/*
 * Loads the shop creator list once and turns the response into a page status of pending, success
 * or fail with an error. Every outcome, including a thrown exception, ends in a lambda given to
 * model.Q that copies the current state with the new status, so no exception escapes execute.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import app.compat.CompatHelper
import orbu.state.UserStatus
import account.binding.NewLinkAccountError
import account.binding.LinkStatus
import seller.GetShopCreatorData

class FetchOfficialAccountDataCoroutine(private val model: NewOfficialAccountViewModel) {
    suspend fun execute() {
        try {
            val response = model.apiProviderHolder.get().getShopCreators()
            // A payload of another type throws ClassCastException here, and the catch below turns
            // it into the "exception error" failure.
            val getShopCreatorData = response.data as GetShopCreatorData?
            if (response.code == 0) {
                if (getShopCreatorData != null) {
                    model.Q {
                        // Only the first creator decides the status; an empty list falls to
                        // PAGE_SUCCESS and the empty data is still stored.
                        if (getShopCreatorData.shopCreators.isNotEmpty() && getShopCreatorData.shopCreators[0].userStatus == UserStatus.USER_PENDING) {
                            it.copy(
                                status = LinkStatus.PAGE_PENDING,
                                officialShopCreatorData = response.data as GetShopCreatorData
                            )
                        } else {
                            it.copy(
                                status = LinkStatus.PAGE_SUCCESS,
                                officialShopCreatorData = response.data as GetShopCreatorData
                            )
                        }
                    }
                } else {
                    model.Q {
                        it.copy(
                            status = LinkStatus.PAGE_FAIL,
                            error = NewLinkAccountError(-1, "no data")
                        )
                    }
                }
            } else {
                // A null code also lands here and becomes -1; for example, code 5 with a null
                // message gives NewLinkAccountError(5, "").
                model.Q { state ->
                    state.copy(
                        status = LinkStatus.PAGE_FAIL,
                        error = NewLinkAccountError(
                            response.code?.toInt() ?: -1,
                            response.message ?: ""
                        )
                    )
                }
            }
        } catch (e: Exception) {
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
