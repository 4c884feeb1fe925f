/*
 * Exposes SetPasswordState's pageState as a property reference, so callers wanting a KProperty1
 * can read it.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import kotlin.jvm.internal.PropertyReference1Impl
import app.setpassword.SetPasswordState

internal object PageStateGetter : PropertyReference1Impl(SetPasswordState::class.java, "pageState", "getPageState()Lcom/bytedance/assem/arch/extensions/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a SetPasswordState, or is null, makes this cast throw.
        return (receiver as SetPasswordState).pageState
    }
}
