/*
 * Property reference to SendCodeState.sendCodeState, an Async value; get casts its receiver, so
 * receivers of any other type throw ClassCastException.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import kotlin.jvm.internal.PropertyReference1Impl
import account.verify2.SendCodeState

internal object SendCodeStateProperty :
    PropertyReference1Impl(
        SendCodeState::class.java,
        "sendCodeState",
        "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;",
        0
    ) {
    override fun get(receiver: Any?): Any? = (receiver as SendCodeState).sendCodeState
}
