/*
 * Exposes, as a Pigeon component contract, the last connected time as a Long.
 */
package com.selralin.seller.business.chatting.pigeon.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

interface SwitchFlowComponentApi : IPigeonComponentApi {
    val lastConnectedTime: Long
}
