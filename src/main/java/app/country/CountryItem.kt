/*
 * A list row for one country, with check and divider flags, compared with other rows when the list
 * is diffed.
 */
package app.country

import diff.DiffableItem
import app.region2.CountryModel

data class CountryItem(
  val countryModel: CountryModel,
  val hasCheck: Boolean,
  val showDivider: Boolean,
  val countryNameTransform: ((CountryModel, String) -> String?)?
) : DiffableItem {

  override fun isSameItem(other: DiffableItem) = other is CountryItem && other.countryModel == countryModel

  override fun isContentSame(other: DiffableItem): Boolean {
    // Only the check state and the model count as content, so a change to showDivider or the name
    // transform alone does not mark the row as changed.
    return other is CountryItem && other.hasCheck == hasCheck && other.countryModel == countryModel
  }

  override fun getChangePayload(other: DiffableItem) = other
}
