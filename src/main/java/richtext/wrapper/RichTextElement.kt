package richtext.wrapper

import diff.DiffableItem
import seller.data.RichText

/**
 * Rich text element type: wraps a RichText as a diffable item.
 */
class RichTextElement(
    val richText: RichText
) : DiffableItem
