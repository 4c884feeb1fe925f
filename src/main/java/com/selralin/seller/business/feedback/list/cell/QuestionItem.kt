/*
 * List item that wraps FAQ info with an OPEN or CLOSE status, which defaults to CLOSE.
 */
package com.selralin.seller.business.feedback.list.cell

import faq2.FaqItem
import diff.DiffableItem
import faq.model.FAQInfo as FaqInfo

public data class QuestionItem(
    public override val faqInfo: FaqInfo, public final val status: QuestionItem.QuestionStatus = QuestionStatus.CLOSE
): FaqItem(faqInfo) {
    public enum class QuestionStatus  {
		OPEN,
		CLOSE
    }

    public override fun getChangePayload(other: DiffableItem): Any? {
      // Same FAQ id with a different status returns the new item as the payload; any other pair
      // falls back to the base diff.
      return if (other is QuestionItem && faqInfo.faqId == other.faqInfo.faqId && status != other.status) {
        other
      } else super.getChangePayload(other)
    }
}
