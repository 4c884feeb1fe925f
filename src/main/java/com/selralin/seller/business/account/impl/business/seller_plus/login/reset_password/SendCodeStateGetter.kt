/*
 * Exposes SendCodeState's sendCodeState as a KProperty1-style reference for code that reads state
 * properties through references.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import kotlin.jvm.internal.PropertyReference1Impl
import account.verify2.SendCodeState

internal object SendCodeStateGetter : PropertyReference1Impl(SendCodeState::class.java, "sendCodeState", "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        // Reads the property directly; any receiver that is not a SendCodeState, null included,
        // fails the cast.
        return (receiver as SendCodeState).sendCodeState
    }
}
