package sparkutils

import android.net.Uri

/** The page-session key that a resolved short link carries as a query parameter. */
object SessionParamUtils {
    /** The value of the session parameter [name] of [uri]; null when it has none or isn't hierarchical. */
    fun withSessionParam(uri: Uri, name: String): String? =
        if (uri.isHierarchical) uri.getQueryParameter(name) else null
}
