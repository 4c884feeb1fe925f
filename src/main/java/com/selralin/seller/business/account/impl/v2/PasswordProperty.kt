/*
 * A reflective reference to the password property of LoginViewModelState; get casts its receiver
 * and throws on any other type.
 */
package com.selralin.seller.business.account.impl.v2

import kotlin.jvm.internal.PropertyReference1Impl
import loginstate.LoginViewModelState

internal object PasswordProperty : PropertyReference1Impl(LoginViewModelState::class.java, "password", "getPassword()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as LoginViewModelState).password
}
