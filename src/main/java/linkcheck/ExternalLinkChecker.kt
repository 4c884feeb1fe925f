package linkcheck

import android.net.Uri

/** A web link (http or https) is external; the app's own scheme links are not. */
object ExternalLinkChecker {
    fun isExternal(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }
}
