/*
 * Singleton property reference to CustomerDetailState.result; get casts its receiver, so any other
 * type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import gl1.CustomerDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object ResultProperty : PropertyReference1Impl(
    CustomerDetailState::class.java,
    "result",
    "getResult()Lcom/bytedance/tts/pigeon/model/RespWrapper;",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as CustomerDetailState).result
    }
}
