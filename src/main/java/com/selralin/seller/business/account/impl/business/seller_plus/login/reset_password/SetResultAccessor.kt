/*
 * Property reference reading SetPasswordState's setResult; its constructor strings are only
 * metadata describing the property for reflection.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import kotlin.jvm.internal.PropertyReference1Impl
import app.setpassword.SetPasswordState

internal object SetResultAccessor : PropertyReference1Impl(SetPasswordState::class.java, "setResult", "getSetResult()Lcom/bytedance/assem/arch/extensions/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        // get bypasses that metadata and reads the property directly; a wrong or null receiver
        // makes the cast throw.
        return (receiver as SetPasswordState).setResult
    }
}
