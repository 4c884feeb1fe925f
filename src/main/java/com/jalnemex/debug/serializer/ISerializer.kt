/*
 * Each converter names its channel through targetChannel, and both conversions may return null
 * when they fail.
 */
package com.jalnemex.debug.serializer

import app.bridge.ChannelType
import app.bridge.Payload
import app.bridge.Request2

/**
 * 将真实场景的payload和带debug信息的payload互相转换
 */
interface ISerializer {
    fun serialize(request : Request2<out Payload>) : String?

    fun deserialize(jsonString : String) : Request2<Payload>?

    fun targetChannel(): ChannelType
}
