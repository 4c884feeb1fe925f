/*
 * Routes a request or a JSON string to the first serializer in the set whose targetChannel
 * matches. The set is loaded once, when the object is first used.
 */
package com.jalnemex.debug.serializer

import app.bridge.ChannelType
import app.bridge.Payload
import app.bridge.Request2
import app.registry.ServiceLocator

object SerializeManager {

    private val serializerList: Set<ISerializer> = ServiceLocator.getInstance().getAllServices(ISerializer::class.java)

    fun deserialize(jsonString : String, channel: ChannelType) : Request2<Payload>? {
        serializerList.forEach {
            if (it.targetChannel() == channel){
                return it.deserialize(jsonString)
            }
        }
        // No matching serializer gives null; if two share a channel, the set's iteration order
        // decides.
        return null
    }

    fun serialize(request : Request2<out Payload>) : String? {
        serializerList.forEach {
            if (it.targetChannel() == request.channel()){
                return it.serialize(request)
            }
        }
        return null
    }

}
