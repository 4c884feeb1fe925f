/*
 * A property reference to PersonalInformationState.personalInformationData, the
 * RealSellerGetCustomerServiceResp named in the getter signature. Its get casts the argument to
 * the state and returns that response.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl

import app.state3.PersonalInformationState

internal object PersonalInformationDataProperty : PropertyReference1Impl(
    PersonalInformationState::class.java,
    "personalInformationData",
    "getPersonalInformationData()Lseller/seller_customer_service/RealSellerGetCustomerServiceResp;",
    0
) {
    override fun get(o: Any?) = (o as PersonalInformationState).personalInformationData

}
