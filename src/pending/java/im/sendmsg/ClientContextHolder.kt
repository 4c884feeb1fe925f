package im.sendmsg

import im.client.ClientContext

/**
 * Immutable holder for [ClientContext] reference.
 */
class ClientContextHolder(private val clientContext: ClientContext)
