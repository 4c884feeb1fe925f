/*
 * Wraps an ImageMessage as a DiffableItem, with equality delegated to the wrapped message.
 */
package rich.image

import brireza.ImageMessage
import diff.DiffableItem

data class RichImageItem(val item: ImageMessage): DiffableItem
