/*
 * Search-result FAQ item built on FaqItem; isContentSame always returns false, so any content
 * comparison through it reports a difference.
 */
package search

import diff.DiffableItem
import faq.model.FAQInfo as FaqInfo
import faq2.FaqItem

data class SearchQuestionItem(
    override val faqInfo: FaqInfo,
) : FaqItem(faqInfo) {

    override fun isContentSame(other: DiffableItem): Boolean {
        return false
    }
}
