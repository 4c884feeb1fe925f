/*
 * A property reference to PersonalInformationState.contentChanged. Its get casts the argument to
 * the state and reads the Boolean, and any other type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl

import app.state3.PersonalInformationState

internal object ContentChangedProperty : PropertyReference1Impl(
    PersonalInformationState::class.java,
    "contentChanged",
    "getContentChanged()Z",
    0
) {
    override fun get(o: Any?) = (o as PersonalInformationState).contentChanged
}
