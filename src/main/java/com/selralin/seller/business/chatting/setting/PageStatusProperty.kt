/*
 * A property reference for PersonalInformationState.pageStatus, of type PageStatus. Its get casts
 * the receiver to PersonalInformationState and returns the current pageStatus.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl

import app.state3.PersonalInformationState

internal object PageStatusProperty : PropertyReference1Impl(
    PersonalInformationState::class.java,
    "pageStatus",
    "getPageStatus()Lcom/selralin/seller/business/chatting/setting/model/PageStatus;",
    0
) {
    override fun get(o: Any?) = (o as PersonalInformationState).pageStatus
}
