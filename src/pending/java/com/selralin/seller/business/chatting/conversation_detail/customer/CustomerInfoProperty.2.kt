/*
 * Singleton property reference to CustomerDetailState.customerInfo; get casts its receiver, so a
 * receiver of any other type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import gl1.CustomerDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object CustomerInfoProperty : PropertyReference1Impl(
    CustomerDetailState::class.java,
    "customerInfo",
    "getCustomerInfo()Lcom/bytedance/tts/pigeon/model/RespWrapper;",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as CustomerDetailState).customerInfo
    }
}
