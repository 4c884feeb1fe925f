/*
 * Property reference to loginResult on LoginViewModelState. Its get casts the receiver to that
 * state type and reads the field, so a null or differently typed receiver makes the cast fail.
 */
package com.selralin.seller.business.account.impl.business.register

import kotlin.jvm.internal.PropertyReference1Impl
import loginstate.LoginViewModelState

internal object LoginResultProperty : PropertyReference1Impl(
    LoginViewModelState::class.java,
    "loginResult",
    "getLoginResult()Lcom/bytedance/assem/arch/extensions/Async;",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as LoginViewModelState).loginResult
    }
}
