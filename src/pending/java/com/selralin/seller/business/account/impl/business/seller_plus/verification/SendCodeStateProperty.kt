/*
 * Extracts the sendCodeState AsyncResult, typed with Unit, from a SendCodeState as a singleton
 * function object.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import assem.viewmodel.AsyncResult as Async
import account.verify2.SendCodeState

internal object SendCodeStateProperty : (SendCodeState) -> Async<Unit> {
    override fun invoke(p1: SendCodeState): Async<Unit> {
        return p1.sendCodeState
    }
}
