/*
 * Implements SqlStore by keeping the client context and adding nothing else.
 */
package app.im.dao

import im.client.ClientContext

class SqlStoreImpl (clientContext: ClientContext) : SqlStore
{
	private val clientContext = clientContext
}
