/*
 * A property reference for PersonalInformationState.media, whose getter signature returns
 * UploadResult.Image. Its get casts the given object and returns that media value.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl

import app.state3.PersonalInformationState

internal object MediaProperty : PropertyReference1Impl(
    PersonalInformationState::class.java,
    "media",
    "getMedia()Lcom/bytedance/i18n/magellan/infra/imagex_wrapper/UploadResult\$Image;",
    0
) {
    override fun get(o: Any?) = (o as PersonalInformationState).media
}
