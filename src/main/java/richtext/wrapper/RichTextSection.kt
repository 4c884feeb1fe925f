package richtext.wrapper

import diff.DiffableItem
import seller.data.RichText

/**
 * Wraps a RichText fragment as a diffable item (pure data).
 */
class RichTextSection(
    val richText: RichText
) : DiffableItem
