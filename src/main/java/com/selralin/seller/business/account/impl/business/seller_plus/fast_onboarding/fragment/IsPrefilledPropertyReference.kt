package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import cylavik.CylaVikState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to CylaVikState.isPrefilled; the JVM name keeps the "is" prefix, so the
 * getter is isPrefilled(), not getIsPrefilled().
 */
internal class IsPrefilledPropertyReference : PropertyReference1Impl(
    CylaVikState::class.java, "isPrefilled", "isPrefilled()Z", 0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as CylaVikState).isPrefilled
    }

    companion object {
        @JvmField
        val IS_PREFILLED_PROPERTY = IsPrefilledPropertyReference()
    }
}
