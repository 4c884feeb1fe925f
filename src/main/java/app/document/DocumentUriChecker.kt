package app.document

import android.net.Uri

/** Tells the kinds of document-provider uris apart by their authority. */
object DocumentUriChecker {

    /** A uri of the system's media documents provider (ids of the form "video:42"). */
    fun isMediaDocument(uri: Uri): Boolean = "com.android.providers.media.documents" == uri.authority
}
