/*
 * A list row that holds a group heading; its change payload is just the new item.
 */
package app.country

import diff.DiffableItem

data class CountryGroupItem(val groupName: String) : DiffableItem {
  override fun getChangePayload(other: DiffableItem) = other
}
