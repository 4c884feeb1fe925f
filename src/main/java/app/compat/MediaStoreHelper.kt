package app.compat

import android.content.ContentResolver
import android.net.Uri
import java.io.InputStream
import java.io.OutputStream

/**
 * The app's one way into media-store entries: callers open a content uri's stream through here.
 */
object MediaStoreHelper {

    /** The entry's stream for writing, or null when the provider gives none. */
    fun openOutputStream(resolver: ContentResolver, uri: Uri): OutputStream? =
        resolver.openOutputStream(uri)

    /** The entry's stream for reading, or null when the provider gives none. */
    fun openInputStream(resolver: ContentResolver, uri: Uri): InputStream? =
        resolver.openInputStream(uri)
}
