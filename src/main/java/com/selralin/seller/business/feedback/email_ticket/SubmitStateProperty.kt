/*
 * Property reference that reads submitState from an OfficialVerifyState. Its get casts the
 * argument and fails for any other type, including null.
 */
package com.selralin.seller.business.feedback.email_ticket

import kotlin.jvm.internal.PropertyReference1Impl
import ticketstate.OfficialVerifyState

internal object SubmitStateProperty : PropertyReference1Impl(
    OfficialVerifyState::class.java,
    "submitState",
    "getSubmitState()Lassem/viewmodel/AsyncResult;",
    0
) {
    override fun get(orderData: Any?): Any? {
        return (orderData as OfficialVerifyState).submitState
    }
}
