/*
 * Exposes SendCodeState's sendCodeState getter as a property reference object whose get reads the
 * property from a given receiver.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import account.verify2.SendCodeState
import kotlin.jvm.internal.PropertyReference1Impl

internal object SendCodeStateReference : PropertyReference1Impl(
    SendCodeState::class.java,
    "sendCodeState",
    "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // The receiver is cast without a check, so a null or wrong-type receiver throws.
        return (receiver as SendCodeState).sendCodeState
    }
}
