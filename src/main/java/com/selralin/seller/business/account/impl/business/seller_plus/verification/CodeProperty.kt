/*
 * Reads the nullable code field out of a SendCodeState, as a singleton function object.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import account.verify2.SendCodeState

internal object CodeProperty : (SendCodeState) -> String? {
    override fun invoke(p1: SendCodeState): String? {
        return p1.code
    }
}
