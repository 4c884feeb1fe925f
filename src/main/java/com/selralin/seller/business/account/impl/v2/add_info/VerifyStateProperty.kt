/*
 * Lets callers read a CodeVerifyState's verifyState through Kotlin's KProperty1 interface, in the
 * same way as the sendCodeState reference.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import codeverify.CodeVerifyState
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to CodeVerifyState.verifyState.
internal object VerifyStateProperty : PropertyReference1Impl(
    CodeVerifyState::class.java,
    "verifyState",
    "getVerifyState()Lcom/bytedance/assem/arch/extensions/Async;",
    0,
) {
    /**
     * The cast is unchecked: passing anything other than a CodeVerifyState throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as CodeVerifyState).verifyState
}
