package app.compat

import android.content.ContentResolver
import android.net.Uri
import android.os.ParcelFileDescriptor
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

    /** The entry's descriptor opened in [mode] ("r", "w" ...), or null when the provider gives none. */
    fun openDescriptor(resolver: ContentResolver, uri: Uri, mode: String): ParcelFileDescriptor? =
        resolver.openFileDescriptor(uri, mode)

    /** The entry's stream for reading (the same as [openInputStream]). */
    fun openStream(resolver: ContentResolver, uri: Uri): InputStream? = openInputStream(resolver, uri)
}
