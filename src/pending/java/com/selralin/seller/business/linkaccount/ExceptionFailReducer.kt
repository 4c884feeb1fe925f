/*
 * Reducer applied when the invite request throws: it marks the linked-account state failed and
 * attaches code -1 with the generic error text.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.magellan.common.ErrorMessages
import com.bytedance.i18n.magellan.mux_business.error.ErrorInfo

internal object ExceptionFailReducer : Function1<LinkedAccountState, LinkedAccountState> {
    override fun invoke(linkedAccountState: LinkedAccountState) = linkedAccountState.copy(
        status = ErrorDetail.FAIL,
        error = ErrorInfo(-1, ErrorMessages.genericError().toString()),
    )
}
