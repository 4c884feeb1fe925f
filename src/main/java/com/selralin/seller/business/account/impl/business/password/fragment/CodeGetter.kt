/*
 * Property reference that reads code from a SendCodeState. get casts its argument, so any other
 * type throws.
 */
package com.selralin.seller.business.account.impl.business.password.fragment

import kotlin.jvm.internal.PropertyReference1Impl
import account.verify2.SendCodeState

internal object CodeGetter : PropertyReference1Impl(
    SendCodeState::class.java, "code", "getCode()Ljava/lang/String;", 0
) {
    override fun get(state: Any?): Any? {
        return (state as SendCodeState).code
    }
}
