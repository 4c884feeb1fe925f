/*
 * A property reference to PersonalInformationState.imageLoadState, which its getter signature
 * types as ImageLoadStatus. Its get casts the receiver and reads the field, and it fails on any
 * other type.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl

import app.state3.PersonalInformationState

internal object ImageLoadStateProperty : PropertyReference1Impl(
    PersonalInformationState::class.java,
    "imageLoadState",
    "getImageLoadState()Lcom/selralin/seller/business/chatting/setting/model/ImageLoadStatus;",
    0
) {
    override fun get(o: Any?) = (o as PersonalInformationState).imageLoadState
}
