package app.im.dao

import im.client.ClientContext

/**
 * The client services' NetworkMonitor (CoreServices), built for one client; nothing in the client calls on it
 * yet.
 */
class NetworkMonitor(private val clientContext: ClientContext)
