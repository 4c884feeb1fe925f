/*
 * Fetches the organisation account list once and applies exactly one of four reducers to the view
 * model's state, depending on the response code, the data, or any exception thrown.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import logging.Logger2 as Logger
import com.bytedance.janus.mobile.BaseResponse
import kotlinx.coroutines.CoroutineScope
import seller.ListOrgAccountData

internal class OrgAccountsFetchCoroutine(
    private val model: NewOfficialAccountViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response: BaseResponse<ListOrgAccountData?> = model.store.service().fetchOrgAccountList()
            val data = response.data
            // Branch order matters: a non-zero code wins even when data is present, and only a
            // zero code with null data reaches the empty reducer.
            when {
                response.code != 0 -> model.setState(GetOrgFailedReducer(response))
                data != null -> model.setState(GetOrgSuccessReducer(response))
                else -> model.setState(GetOrgEmptyReducer)
            }
        } catch (e: Exception) {
            // Any exception from the request is logged and becomes the generic failure state
            // instead of propagating.
            Logger.log(
                "OfficialAccountViewModel",
                "exception $e"
            )
            model.setState(GetOrgExceptionReducer)
        }
    }
}
