/*
 * Component API with one call that returns the current server time as a Long.
 */
package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

interface TimestampComponentApi : IPigeonComponentApi {
    /**
     * 获取当前服务器时间
     */
    fun getCurrentServerTime(): Long
}
