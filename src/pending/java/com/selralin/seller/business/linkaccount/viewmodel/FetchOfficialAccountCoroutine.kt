/*
 * Fetches the official account through the view model's link service and turns the reply into
 * exactly one page state via setState. A non-zero or missing code, a null data payload and a
 * thrown exception each end in PAGE_FAIL with its own ErrorInfo. Otherwise the first creator entry
 * decides between PAGE_PENDING and PAGE_SUCCESS.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import logging.Logger2 as Logger
import kotlinx.coroutines.CoroutineScope
import seller.data.CreatorStatus

class FetchOfficialAccountCoroutine(
    private val viewModel: NewOfficialAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.linkService.value.fetchOfficialAccount()
            val data = response.data
            // A null code also differs from 0, so it fails here and is reported as -1.
            if (response.code != 0) {
                viewModel.setState {
                    copy(
                        status = BindStatus.PAGE_FAIL,
                        error = ErrorInfo(
                            code = response.code ?: -1,
                            message = response.message ?: ""
                        )
                    )
                }
                return
            }
            if (data != null) {
                viewModel.setState {
                    // Only the first list entry is checked, and an empty list counts as success.
                    if (data.list.isNotEmpty() && data.list[0].status == CreatorStatus.USER_PENDING) {
                        copy(status = BindStatus.PAGE_PENDING, shopCreator = response.data)
                    } else {
                        copy(status = BindStatus.PAGE_SUCCESS, shopCreator = response.data)
                    }
                }
            } else {
                viewModel.setState {
                    copy(
                        status = BindStatus.PAGE_FAIL,
                        error = ErrorInfo(
                            code = -1,
                            message = "no data"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.log("OfficialAccountViewModel", "exception $e")
            // Any failure in the call or in reading the reply lands here with code -1.
            viewModel.setState {
                copy(
                    status = BindStatus.PAGE_FAIL,
                    error = ErrorInfo(
                        code = -1,
                        message = "exception error"
                    )
                )
            }
        }
    }
}
