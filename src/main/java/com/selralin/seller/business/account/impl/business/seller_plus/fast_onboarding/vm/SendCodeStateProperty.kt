package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm

import cylavik.CylaVikState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to CylaVikState.sendCodeState, letting state observers select that field
 * by reference.
 */
internal object SendCodeStateProperty : PropertyReference1Impl(
    CylaVikState::class.java,
    "sendCodeState",
    "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;",
    0,
) {
    /**
     * Throws ClassCastException if the receiver is not a CylaVikState.
     */
    override fun get(receiver: Any?): Any? = (receiver as CylaVikState).sendCodeState
}
