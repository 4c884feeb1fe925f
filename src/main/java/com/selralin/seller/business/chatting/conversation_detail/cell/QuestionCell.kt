/*
 * Displays a question item's text in a list cell, caching the text view found during inflation so
 * bind only has to set its text.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.ies.powerlist.PowerCell
import app.resources4.LayoutIds
import app.res.ResourceIds
import el1.QuestionItem

class QuestionCell : PowerCell<QuestionItem>() {
    /**
     * Null until createItemView runs, and bind leaves the cell untouched while it is null.
     */
    private var textView: MuxTextView? = null

    override fun createItemView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(LayoutIds.question_item, parent, false).also {
            textView = it.findViewById(ResourceIds.question_text)
        }!!
    }

    override fun bind(t: QuestionItem) {
        textView?.text = t.question.getQuestionText()
    }
}
