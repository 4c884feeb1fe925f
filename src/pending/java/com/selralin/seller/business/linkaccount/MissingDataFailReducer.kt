/*
 * Reducer for an invite response with code 0 but no data: it marks the status failed and sets
 * error code -1 with the generic message text.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.magellan.common.ErrorMessages
import com.bytedance.i18n.magellan.mux_business.error.ErrorInfo

internal object MissingDataFailReducer : Function1<LinkedAccountState, LinkedAccountState> {
    override fun invoke(linkedAccountState: LinkedAccountState) = linkedAccountState.copy(
        status = ErrorDetail.FAIL,
        error = ErrorInfo(-1, ErrorMessages.genericError().toString()),
    )
}
