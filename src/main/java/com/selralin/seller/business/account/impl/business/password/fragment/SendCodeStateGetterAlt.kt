package com.selralin.seller.business.account.impl.business.password.fragment

import kotlin.jvm.internal.PropertyReference1Impl
import account.verify2.SendCodeState

/**
 * Same read as SendCodeStateGetter, giving the sendCodeState Async value. get throws when its
 * argument is not a SendCodeState.
 */
internal object SendCodeStateGetterAlt : PropertyReference1Impl(
    SendCodeState::class.java, "sendCodeState", "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;", 0
) {
    override fun get(state: Any?): Any? {
        return (state as SendCodeState).sendCodeState
    }
}
