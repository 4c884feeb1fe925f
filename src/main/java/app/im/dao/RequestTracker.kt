package app.im.dao

import im.client.ClientContext

/**
 * The client services' RequestTracker (CoreServices), built for one client; nothing in the client calls on it
 * yet.
 */
class RequestTracker(private val clientContext: ClientContext)
