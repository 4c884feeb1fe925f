/*
 * Handles a debounced tap on a recommended answer. It passes false to updateRecommendState and
 * strips colour spans from the answer text. It then switches the keyboard to rich input with up to
 * four list items, or to normal input when the list is empty. Finally it sends the text, reports a
 * RecommendAnswerStatus, and logs the click.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.onButtonClickEvent
import com.bytedance.i18n.magellan.infra.utillib.gson.GsonUtil
import com.selralin.seller.business.chatting.conversation_detail.RecommendAnswerStatus
import com.selralin.seller.business.chatting.keyboard.InputShowStatus
import brireza.RobotAnswer
import org.json.JSONObject

class ClickListener(
    private val interval: Long,
    private val cell: RecommendCell,
    private val builder: SpannableStringBuilder,
    private val list: List<*>,
    private val json: JSONObject,
    private val answer: RobotAnswer,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            cell.conversationViewModel.updateRecommendState(false)

            // Only ForegroundColorSpan instances are removed, so the sent text carries no colour
            // styling while other span types stay.
            val styleSpans =
                builder.getSpans(0, builder.length, ForegroundColorSpan::class.java)
            styleSpans.forEach { builder.removeSpan(it) }

            if (list.isNotEmpty()) {
                cell.keyboardViewModel.clearInput()
                cell.keyboardViewModel.inputShowStatus = InputShowStatus.RICH
                // Keeps at most the first four items, so six items give subList(0, 4) and two give
                // subList(0, 2); clearInput runs before this.
                cell.keyboardViewModel.images = list.subList(0, 4.coerceAtMost(list.size))
            } else {
                cell.keyboardViewModel.inputShowStatus = InputShowStatus.NORMAL
            }

            cell.keyboardViewModel.sendText(builder)

            // 状态标识
            cell.keyboardViewModel.handleStatus(
                RecommendAnswerStatus(
                    builder.toString(), json,
                    answer.context
                )
            )
            cell.conversationViewModel.onRecommendAnswerApplied()

            // 埋点
            val greeting = runCatching {
                if (answer.context != null) GsonUtil.get().toJson(answer.context) else ""
            }.getOrDefault("")
            // Recording and the click event happen only when the answer content is non-null.
            answer.content?.let { answerId ->
                cell.conversationViewModel.answerRecorder().record(answerId)
                cell.onButtonClickEvent("recommended_answer", TrackParamsFiller(answer, greeting))
            }
        }
    }
}
