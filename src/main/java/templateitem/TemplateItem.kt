package templateitem

import diff.DiffableItem
import seller.data.livestream.TemplateBrief

/**
 * A row of the template list: one template, shown by its cover and usage count.
 */
data class TemplateItem(val templateBrief: TemplateBrief) : DiffableItem {
    override fun hasSameIdentity(other: DiffableItem): Boolean =
        (other as? TemplateItem)?.templateBrief?.templateId == templateBrief.templateId
}
