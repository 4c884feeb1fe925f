/*
 * Reflective property reference that reads sendCodeState, an Async per its signature, from a
 * SendCodeState; get casts its receiver, so the receiver must be of that type.
 */
package com.selralin.seller.business.account.impl.business.login

import kotlin.jvm.internal.PropertyReference1Impl
import account.verify2.SendCodeState

internal object SendCodeStateProperty : PropertyReference1Impl(
    SendCodeState::class.java,
    "sendCodeState",
    "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as SendCodeState).sendCodeState
}
