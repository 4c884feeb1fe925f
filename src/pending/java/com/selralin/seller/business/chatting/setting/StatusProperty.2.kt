/*
 * A property reference for PersonalInformationState.status, with a getter typed as Status. Its get
 * casts the object it receives to the state class and returns status.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl

import app.state3.PersonalInformationState

internal object StatusProperty : PropertyReference1Impl(
    PersonalInformationState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/chatting/setting/model/Status;",
    0
) {
    override fun get(o: Any?) = (o as PersonalInformationState).status
}
