/*
 * Loads a tapped recommended answer into the chat input. The tap disables input, strips colour
 * spans, picks rich mode with images or normal mode without, sets the text and panel and cancels
 * pending input, then, given an answer id, requests an assist callback and logs a click event.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import brireza.ImageMessage
import brireza.RobotAnswer
import com.selralin.seller.business.chatting.conversation_detail.keyboard.InputShowStatus
import org.json.JSONObject
import recommend.ChatKeyboardPanel
import json.GsonProvider
import analytics.events.onButtonClickEvent

class RecommendClickListener(
    delayInterval: Long,
    private val cell: RecommendCell,
    private val builder: SpannableStringBuilder,
    private val list: List<ImageMessage>,
    private val json: JSONObject,
    private val answer: RobotAnswer,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        // A null view ends the click before anything changes, so input stays enabled.
        view ?: return
        cell.messageVM.setInputEnabled(false)
        // Strip the highlight colours before the text is put into the input box
        builder.getSpans(0, builder.length, ForegroundColorSpan::class.java)
            .forEach { builder.removeSpan(it) }

        // Input is cleared only when there are images; for example five images carry over the
        // first four, while two carry over both.
        if (list.isNotEmpty()) {
            cell.viewModel.clearInput()
            cell.viewModel.updateInputShowStatus(InputShowStatus.RICH)
            // At most four images are carried over
            cell.viewModel.updateRichImages(list.subList(0, minOf(4, list.size)))
        } else {
            cell.viewModel.updateInputShowStatus(InputShowStatus.NORMAL)
        }

        cell.viewModel.setText(builder)
        // The panel text comes from builder after its colour spans were removed, so it matches
        // what was put in the input.
        cell.viewModel.panel = ChatKeyboardPanel(builder.toString(), json, answer.context)
        cell.messageVM.cancelPendingInput()

        val context = answer.context
        // A null context gives an empty string through orEmpty, and a serialization failure also
        // falls back to an empty string.
        val extProps = runCatching {
            context?.let { GsonProvider.get().toJson(it) }.orEmpty()
        }.getOrDefault("")
        val answerId = answer.answerId
        // Without an answer id, no assist callback is requested and no click event is logged.
        answerId?.let {
            cell.messageVM.recommendConditionManager.requestAssistCallback(it)
            cell.onButtonClickEvent("recommended_answer") {
                put("content", answer.answerId)
                put("greeting_ext", extProps)
            }
        }
    }
}
