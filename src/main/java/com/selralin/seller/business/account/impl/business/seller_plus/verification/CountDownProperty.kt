/*
 * Reads the countDown integer out of a SendCodeState, as a singleton function object.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import account.verify2.SendCodeState

internal object CountDownProperty : (SendCodeState) -> Int {
    override fun invoke(p1: SendCodeState): Int {
        return p1.countDown
    }
}
