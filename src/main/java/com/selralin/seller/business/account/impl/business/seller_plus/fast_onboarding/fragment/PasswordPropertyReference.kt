package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import cylavik.CylaVikState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to CylaVikState.password, built with the JVM getter signature so
 * reflection resolves the same getter; one shared instance serves all callers.
 */
internal class PasswordPropertyReference : PropertyReference1Impl(
    CylaVikState::class.java, "password", "getPassword()Ljava/lang/String;", 0
) {

    /**
     * The receiver must be a CylaVikState; anything else throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as CylaVikState).password
    }

    companion object {
        @JvmField
        val PASSWORD_PROPERTY = PasswordPropertyReference()
    }
}
