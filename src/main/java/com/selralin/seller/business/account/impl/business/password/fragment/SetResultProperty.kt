/*
 * Gives a property reference to the setResult value of SetPasswordState; get casts its receiver to
 * SetPasswordState, failing on any other receiver, and returns setResult.
 */
package com.selralin.seller.business.account.impl.business.password.fragment

import kotlin.jvm.internal.PropertyReference1Impl
import app.setpassword.SetPasswordState

internal object SetResultProperty : PropertyReference1Impl(
    SetPasswordState::class.java,
    "setResult",
    "getSetResult()Lcom/bytedance/assem/arch/extensions/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as SetPasswordState).setResult
    }
}
