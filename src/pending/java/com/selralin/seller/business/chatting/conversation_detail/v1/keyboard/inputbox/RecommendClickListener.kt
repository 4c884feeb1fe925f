/*
 * Handles a debounced tap on a recommended robot answer. It hides the recommendation and strips
 * the text colors, then moves the keyboard into rich or normal input mode. It fills the input with
 * the answer text, clears the recommendation, and records the answer with a click event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.onButtonClickEvent
import com.bytedance.i18n.magellan.infra.utillib.gson.GsonUtil
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailListener
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.InputShowStatus
import brireza.RobotAnswer
import org.json.JSONObject

class RecommendClickListener(
    delayClickInterval:Long,
    private val cell: RecommendCell,
    private val builder: SpannableStringBuilder,
    private val list: List<Any?>,
    private val obj: JSONObject,
    private val answer: RobotAnswer
) : DebouncedClickListener(delayClickInterval) {
    override fun onDebouncedClick(v: View?) {
        // A null view ends the click with no state changes.
        v ?: return
        cell.conversationViewModel.updateRecommendShow(false)
        // 清除文本的前景色
        builder.getSpans(
            0,
            builder.length,
            ForegroundColorSpan::class.java
        ).forEach { span ->
            builder.removeSpan(span)
        }
        // With phrases present, the rich panel is reset before its status and list are set. At
        // most four phrases are passed: a six-item list gives items 0 to 3, and a two-item list
        // gives both.
        if (!list.isEmpty()) {
            // 进入短语Keyboard展开态
            cell.keyboardViewModel.resetRichPanel()
            cell.keyboardViewModel.setInputShowStatus(InputShowStatus.RICH)
            cell.keyboardViewModel.setRichList(list.subList(0, minOf(4, list.size)))
        } else {
            cell.keyboardViewModel.setInputShowStatus(InputShowStatus.NORMAL)
        }
        // The builder is set only after its color spans were removed above, so the input text
        // carries no foreground color.
        cell.keyboardViewModel.setInputText(builder)
        cell.keyboardViewModel.setDetailListener(
            ConversationDetailListener(
                builder.toString(),
                obj,
                answer.getContext()
            )
        )
        cell.conversationViewModel.clearRecommend()

        // Falls back to an empty string when the context is null or Gson serialization throws, so
        // the event always gets a greeting_ext value.
        val greetingExt = kotlin.runCatching {
            if (answer.getContext() != null) {
                GsonUtil.getGson().toJson(answer.getContext())
            } else {
                ""
            }
        }.getOrDefault("")

        // Recording and the click event happen only when the answer has content.
        answer.getContent()?.run {
            cell.conversationViewModel.getRecommendRecorder().recordAnswer(this)

            //点击埋点
            cell.onButtonClickEvent("recommended_answer") {
                put("content", answer.getContent())
                put("greeting_ext", greetingExt)
            }
        }
    }
}
