/*
 * Reflective reference to loginResult on LoginViewModelState.
 */
package com.selralin.seller.business.account.impl.v2

import kotlin.jvm.internal.PropertyReference1Impl
import loginstate.LoginViewModelState

internal object LoginResultPropertyReference : PropertyReference1Impl(
    LoginViewModelState::class.java,
    "loginResult",
    "getLoginResult()Lcom/bytedance/assem/arch/extensions/Async;",
    0,
) {

    /**
     * Casts the receiver to that state, so any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as LoginViewModelState).loginResult
    }
}
