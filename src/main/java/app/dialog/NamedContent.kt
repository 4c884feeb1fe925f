/*
 * Pairs a display name with its text content as a diffable item.
 */
package app.dialog

import diff.DiffableItem

class NamedContent(
    val name : String,
    val content : String
) : DiffableItem {
}
