/*
 * Lets code that takes a property reference read setResult from a SetPasswordState.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import kotlin.jvm.internal.PropertyReference1Impl
import app.setpassword.SetPasswordState

// Property reference to SetPasswordState::setResult
internal object SetResultGetter : PropertyReference1Impl(SetPasswordState::class.java, "setResult", "getSetResult()Lcom/bytedance/assem/arch/extensions/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        // The name and signature given to the constructor are not used here; a receiver that is
        // not a SetPasswordState, or null, throws.
        return (receiver as SetPasswordState).setResult
    }
}
