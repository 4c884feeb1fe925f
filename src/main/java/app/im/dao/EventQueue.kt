package app.im.dao

import im.client.ClientContext

/**
 * The client services' EventQueue (CoreServices), built for one client; nothing in the client calls on it
 * yet.
 */
class EventQueue(private val clientContext: ClientContext)
