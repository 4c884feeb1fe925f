package app.im.dao

import im.client.ClientContext

/**
 * The client services' Heartbeat (CoreServices), built for one client; nothing in the client calls on it
 * yet.
 */
class Heartbeat(private val clientContext: ClientContext)
