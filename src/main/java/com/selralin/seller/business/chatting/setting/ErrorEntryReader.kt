/*
 * Holds the same owner, name and signature as ErrorEntryProperty. Its get casts the argument to
 * PersonalInformationState and returns that state's error.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl

import app.state3.PersonalInformationState

internal object ErrorEntryReader : PropertyReference1Impl(
    PersonalInformationState::class.java,
    "error",
    "getError()Lcom/bytedance/i18n/magellan/mux_business/reportable/ErrorEntry;",
    0
) {
    override fun get(o: Any?) = (o as PersonalInformationState).error

}
