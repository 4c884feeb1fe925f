package app.im.dao

import im.client.ClientContext

/**
 * The client services' SessionManager (CoreServices), built for one client; nothing in the client calls on it
 * yet.
 */
class SessionManager(private val clientContext: ClientContext)
