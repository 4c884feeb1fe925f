package app.im.dao

import im.client.ClientContext

/**
 * The client services' Identity (CoreServices), built for one client; nothing in the client calls on it
 * yet.
 */
class Identity(private val clientContext: ClientContext)
