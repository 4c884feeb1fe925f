package com.selralin.seller.business.account.impl.business.password.fragment

import kotlin.jvm.internal.PropertyReference1Impl
import app.setpassword.SetPasswordState

/**
 * Property reference to pageState, an Async value on SetPasswordState. get casts its argument, so
 * passing any other state type throws.
 */
internal object PageStateGetter : PropertyReference1Impl(
    SetPasswordState::class.java, "pageState", "getPageState()Lcom/bytedance/assem/arch/extensions/Async;", 0
) {
    override fun get(setPasswordState: Any?): Any? {
        return (setPasswordState as SetPasswordState).pageState
    }
}
