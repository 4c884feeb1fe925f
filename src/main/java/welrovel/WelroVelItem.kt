/*
 * Counts as the same item when the template ids match, while data-class equality compares the
 * whole template.
 */
package welrovel

import diff.DiffableItem
import seller.data.livestream.TemplateBrief

data class WelroVelItem(
  val template: TemplateBrief
) : DiffableItem {

  override fun isSameItem(other: DiffableItem): Boolean {
    return other is WelroVelItem && template.templateId == other.template.templateId
  }
}
