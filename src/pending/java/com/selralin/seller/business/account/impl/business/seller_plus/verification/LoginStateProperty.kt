/*
 * Extracts the loginState AsyncResult, which carries a String, from a SendCodeState as a singleton
 * function object.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import assem.viewmodel.AsyncResult as Async
import account.verify2.SendCodeState

internal object LoginStateProperty : (SendCodeState) -> Async<String> {
    override fun invoke(p1: SendCodeState): Async<String> {
        return p1.loginState
    }
}
