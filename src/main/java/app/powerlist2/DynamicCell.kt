/*
 * Requires each diffable list item to report an integer content type.
 */
package app.powerlist2

import diff.DiffableItem

internal interface DynamicCell : DiffableItem {
    val contentType: Int
}
