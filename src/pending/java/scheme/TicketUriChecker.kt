/*
 * Tests whether a URI's authority and path, prefixed with "//", equals a listed ticket path.
 */
package scheme

import android.net.Uri
import uriutil.getAuthorityWithPath

internal object TicketUriChecker {
    private val TICKET_PATHS = listOf("//ticket")

    fun isTicketUri(uri: Uri): Boolean {
        val path = "//${getAuthorityWithPath(uri)}"
        return TICKET_PATHS.contains(path)
    }
}
