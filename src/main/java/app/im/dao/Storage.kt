package app.im.dao

import im.client.ClientContext

/**
 * The client services' Storage (CoreServices), built for one client; nothing in the client calls on it
 * yet.
 */
class Storage(private val clientContext: ClientContext)
