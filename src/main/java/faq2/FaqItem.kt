package faq2

import diff.DiffableItem
import faq.model.FAQInfo as FaqInfo

open class FaqItem(open val faqInfo: FaqInfo) : DiffableItem {
    /**
     * Content counts as the same when the items are equal. FaqItem does not override equals here,
     * so this is reference identity unless a subclass defines equals.
     */
    override fun isContentSame(other: DiffableItem): Boolean = this == other

    /**
     * Items count as the same when the faqId values match, whatever else differs.
     */
    override fun isItemSame(other: DiffableItem): Boolean = other is FaqItem && faqInfo.faqId == other.faqInfo.faqId
}
