package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import cylavik.CylaVikState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to CylaVikState.registerType; the signature string must match the
 * getter's return type or reflective lookup fails.
 */
internal class RegisterTypePropertyReference : PropertyReference1Impl(
    CylaVikState::class.java,
    "registerType",
    "getRegisterType()Lcom/selralin/seller/business/account/impl/business/register/RegisterType;",
    0
) {

    /**
     * Throws ClassCastException when the receiver is not a CylaVikState.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as CylaVikState).registerType
    }

    companion object {
        @JvmField
        val REGISTER_TYPE_PROPERTY = RegisterTypePropertyReference()
    }
}
