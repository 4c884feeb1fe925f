/*
 * Diffable list item that wraps a single image Uri.
 */
package app.image4

import android.net.Uri
import diff.DiffableItem

data class ImageItem(
    val item: Uri
) : DiffableItem {
}
