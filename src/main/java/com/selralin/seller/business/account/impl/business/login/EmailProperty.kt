/*
 * Reflective property reference that reads email from a LoginViewModelState; get casts its
 * receiver, so any other receiver type throws ClassCastException.
 */
package com.selralin.seller.business.account.impl.business.login

import kotlin.jvm.internal.PropertyReference1Impl
import loginstate.LoginViewModelState

internal object EmailProperty : PropertyReference1Impl(
    LoginViewModelState::class.java,
    "email",
    "getEmail()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as LoginViewModelState).email
}
