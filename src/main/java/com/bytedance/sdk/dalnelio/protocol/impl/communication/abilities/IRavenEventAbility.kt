package com.bytedance.sdk.dalnelio.protocol.impl.communication.abilities

import raven.event.RavenEvent
import raven.event.RavenSession

/**
 * Sends events and manages the sessions subscribed to them.
 */
interface IRavenEventAbility {

    fun sendEvent(event: RavenEvent?)

    /**
     * RavenModule ignores the returned String and unsubscribes with its own session ID.
     */
    fun subscribeEvent(eventName: String, subscriber: RavenSession): String

    fun unsubscribeEvent(eventName: String, sessionId: String)
}
