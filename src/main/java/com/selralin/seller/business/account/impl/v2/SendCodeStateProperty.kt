/*
 * A reflective reference to the sendCodeState property of SendCodeState; get casts the receiver
 * and reads its Async value.
 */
package com.selralin.seller.business.account.impl.v2

import kotlin.jvm.internal.PropertyReference1Impl
import account.verify2.SendCodeState

internal object SendCodeStateProperty : PropertyReference1Impl(SendCodeState::class.java, "sendCodeState", "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SendCodeState).sendCodeState
}
