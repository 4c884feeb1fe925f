package richtext.wrapper

import diff.DiffableItem
import seller.data.RichText

/**
 * Paragraph type: wraps a RichText as a diffable item.
 */
class RichTextParagraph(
    val richText: RichText
) : DiffableItem
