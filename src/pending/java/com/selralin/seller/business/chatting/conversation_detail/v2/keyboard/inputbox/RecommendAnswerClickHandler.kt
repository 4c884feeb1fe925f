/*
 * Handles a debounced tap on a recommended answer by moving it into the chat keyboard and
 * reporting the click. It hides the recommendation, strips foreground colors, sets rich mode with
 * up to four images or normal mode, inserts the text and registers an AssistSuggestion callback.
 * It then notifies the conversation view model, records the content and sends a click event filled
 * by ButtonClickParamsFiller.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import json.GsonProvider
import com.selralin.seller.business.chatting.conversation_detail.v2.AssistSuggestion
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.InputShowStatus
import brireza.RobotAnswer
import kotlin.math.min
import org.json.JSONObject

internal class RecommendAnswerClickHandler(
  interval: Long,
  private val cell: RecommendCellV2,
  private val textSpan: SpannableStringBuilder,
  private val imageList: List<Image>,
  private val jsonObject: JSONObject?,
  private val answer: RobotAnswer,
) : DebounceClickListener(interval) {

  override fun onDebounceClick(view: View?) {
    // A null view means the click does nothing at all, not even hiding the recommendation.
    view?.let {
      RecommendCellV2.getConversationDetailViewModelOf(cell).setRecommendAnswerVisible(false)
      // textSpan is edited in place, so the caller's builder loses its color spans too.
      val styleSpans = textSpan.getSpans(0, textSpan.length, ForegroundColorSpan::class.java)
      styleSpans.forEach {
        textSpan.removeSpan(it)
      }
      // for rich message into input box
      if (imageList.isNotEmpty()) {
        // Clearing happens only when images exist; the normal path inserts without clearing.
        RecommendCellV2.getChatKeyboardViewModelOf(cell).clearInput()
        RecommendCellV2.getChatKeyboardViewModelOf(cell).setInputShowStatus(InputShowStatus.RICH)
        // At most four images are passed: 6 images give subList(0, 4), 2 images give subList(0,
        // 2).
        RecommendCellV2.getChatKeyboardViewModelOf(cell).updateImageList(
          imageList.subList(0, min(4, imageList.size))
        )
      } else {
        RecommendCellV2.getChatKeyboardViewModelOf(cell).setInputShowStatus(InputShowStatus.NORMAL)
      }
      RecommendCellV2.getChatKeyboardViewModelOf(cell).insertText(textSpan)
      RecommendCellV2.getChatKeyboardViewModelOf(cell).setCallback(
        AssistSuggestion(
          textSpan.toString(),
          jsonObject,
          answer.context
        )
      )
      RecommendCellV2.getConversationDetailViewModelOf(cell).onRecommendAnswerClicked()

      // the answer's context serialized to JSON, or "" if it is missing or cannot be serialized
      val greetingText = kotlin.runCatching {
             answer.context?.let { GsonProvider.get().toJson(it) }.orEmpty()
          }
          .getOrDefault("")

          @Suppress("DEPRECATION") val recommendAnswerText = answer.content

      // Recording and the click event happen only when content is non-null; the earlier keyboard
      // updates run regardless.
      recommendAnswerText?.let { text ->
        RecommendCellV2.getConversationDetailViewModelOf(cell).getRecommendAnswerRecorder().record(text)
        EventSender.onButtonClickEvent(cell, "recommended_answer", ButtonClickParamsFiller(answer, greetingText))
      }
    }
  }
}
