/*
 * Exposes SendCodeState's code as a property reference, so callers wanting a KProperty1 can read
 * it from state objects.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import kotlin.jvm.internal.PropertyReference1Impl
import account.verify2.SendCodeState

// Property reference to SendCodeState::code
internal object CodeGetter : PropertyReference1Impl(SendCodeState::class.java, "code", "getCode()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        // Any receiver other than a SendCodeState, null included, makes the cast throw.
        return (receiver as SendCodeState).code
    }
}
