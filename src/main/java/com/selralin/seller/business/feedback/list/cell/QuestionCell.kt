/*
 * Shows a question item whose icon rotation tracks its open or closed status, only when faqInfo
 * type is 2. Full binding sets the angle at once, while payload updates animate it.
 */
package com.selralin.seller.business.feedback.list.cell

import com.selralin.seller.business.feedback.cell.AbsQuestionCell
import com.selralin.seller.business.feedback.list.ListViewModel
import op1.QuestionViewState
import com.bytedance.assem.arch.viewModel.assemViewModel

class QuestionCell : AbsQuestionCell<QuestionItem>() {

    private val viewModel: ListViewModel by assemViewModel()

    override fun f0(item: QuestionItem) {
        // Without a QuestionViewState in the list context, the cell returns before binding
        // anything.
        listContext()?.find(QuestionViewState::class.java) ?: return
        super.f0(item)

        if (item.faqInfo.type == 2) {
            binding.icon.rotation = if (item.status == QuestionItem.QuestionStatus.CLOSE) {
                0F
            } else {
                180F
            }
        }
    }

    override fun bindPayloads(item: QuestionItem, payloads: List<Any>) {
        super.bindPayloads(item, payloads)
        if (item.faqInfo.type != 2) {
            return
        }
        // CLOSE gives 0 degrees and any other status 180, the same angles as f0, turned over 100
        // ms.
        val rotation = if (item.status == QuestionItem.QuestionStatus.CLOSE) 0F else 180F
        binding.icon.animate()
            .setDuration(100)
            .rotation(rotation)
            .start()
    }

    override fun onCollapsedClick(item: QuestionItem) {
        val state = listContext()?.find(QuestionViewState::class.java) ?: return
        // Passes the cell's stored item rather than the parameter; a null item throws here.
        viewModel.toggleSubTopic(state.position, this.item!! as QuestionItem)
    }

    override fun isLastItem(item: QuestionItem): Boolean {
        // An OPEN item also counts as last.
        return super.isLastItem(item) || item.status == QuestionItem.QuestionStatus.OPEN
    }
}
