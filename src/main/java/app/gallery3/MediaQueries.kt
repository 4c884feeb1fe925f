package app.gallery3

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import app.diagnostics.Ensure

/**
 * A media store query that reports instead of throwing (a missing read permission or a provider
 * failure): the gallery then shows nothing for it.
 */
fun ContentResolver.safeQuery(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
): Cursor? = try {
    query(uri, projection, selection, selectionArgs, sortOrder)
} catch (t: Throwable) {
    Ensure.reportThrowable(t)
    null
}

/** getColumnIndex gives -1 for a column the cursor does not hold. */
fun isValidColumnIndex(index: Int): Boolean = index >= 0
