/*
 * Holds one tip's title, subtitle, key and tracking params.
 */
package growth.cell

import diff.DiffableItem

data class TipsItemInfo(
    val title: String?,
    val subtitle: String?,
    val key: String?,
    val trackParams: Map<String, Any>?,
) : DiffableItem
