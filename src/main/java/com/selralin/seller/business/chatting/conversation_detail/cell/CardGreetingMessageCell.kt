/*
 * Renders a greeting card message: an intro text and a list of questions, each shown translated
 * when a translation exists. createView must run before g0, since it sets binding and registers
 * the question cell. Translations are looked up with the original text as the key in the base
 * message's result map, and the original is used when there is no entry. buildContentText builds a
 * separate text from the untranslated content and questions, one per line, with the questions
 * coloured.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils.resolveColor
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeCardGreetingBinding
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView
import el1.QuestionItem
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.res.ColorRes2
import state.ListData as ListState
import com.bytedance.ies.powerlist.submit
import chat.message.CardGreetingMessage

class CardGreetingMessageCell : BaseMessageCell<CardGreetingMessage>() {

    /**
     * Set in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatMessageTypeCardGreetingBinding

    /**
     * Exposes the bubble view, the same view whose background g0 sets.
     */
    internal override val translationView: MessageTranslationView
        get() = binding.chatTextMsgBg

    override fun g0(message: CardGreetingMessage, payloads: List<Any>) {
        super.g0(message, payloads)
        binding.container.bindMessage(message.base)

        // Extension type one gets the incoming bubble background; every other type gets the
        // outgoing one.
        if (message.base.isExtTypeOne()) {
            binding.chatTextMsgBg.setBackgroundResource(ChatResources.incomingBubbleBackground)
        } else {
            binding.chatTextMsgBg.setBackgroundResource(ChatResources.outgoingBubbleBackground)
        }

        val translateResult = message.base.translatedResult
        // With no translation result the map is empty, so every lookup below falls back to the
        // original text.
        val translateMap = translateResult?.resultMap ?: emptyMap()

        val content = translateMap[message.base.content] ?: message.base.content
        // Empty content, for example an empty string with no map entry, hides the text view.
        if (content.isEmpty()) {
            binding.text.isVisible = false
        } else {
            binding.text.isVisible = true
            binding.text.text = content
        }

        val states = binding.list.state.liveData
        // Each question is copied with its translated text, and empty texts are dropped only after
        // translation; for example, three questions with one blank give two items.
        val itemsToAdd = message.extra.questionList.map {
            val text = translateMap[it.getQuestionText()] ?: it.getQuestionText()
            QuestionItem(it.copy(question = text))
        }.filter { it.question.getQuestionText().isNotEmpty() }

        // MutableLiveData is set directly without moving to the top; any other live data goes
        // through submit.
        if (states is MutableLiveData) {
            states.value = ListState(
                value = itemsToAdd,
                moveToTop = false
            )
        } else {
            submit(binding.list.state, itemsToAdd)
        }
    }

    /**
     * Uses the original texts, never the translations, and colours each question with the
     * highlight colour, or black when that colour does not resolve.
     */
    override fun buildContentText(message: CardGreetingMessage): SpannableStringBuilder {
        // Each entry is a line of text and whether it is a question to highlight
        val contentPairs = ArrayList<Pair<CharSequence, Boolean>>()
        val text = SpannableStringBuilder()

        message.base
            .content
            .takeIf { it.isNotEmpty() }
            ?.let {
                contentPairs.add(Pair(it, false))
            }

        message.extra
            .questionList
            .filter { it.getQuestionText().isNotEmpty() }
            .forEach {
                contentPairs.add(Pair(it.getQuestionText(), true))
            }

        // Newlines go between entries but not after the last; content plus two questions gives
        // three lines and two breaks.
        contentPairs.forEachIndexed { index, pair ->
            if (pair.second) {
                // Start and end bracket only the question just appended, so the span never covers
                // the newline added after it.
                val start = text.length
                text.append(pair.first)
                val end = text.length

                text.setSpan(
                    ForegroundColorSpan(
                        resolveColor(itemView.context, ColorRes2.highlightText) ?: Color.BLACK
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                text.append(pair.first)
            }

            if (index < contentPairs.size - 1) {
                text.append("\n")
            }
        }

        return text
    }

    /**
     * Inflates with attachToRoot false, so the parent supplies only layout params.
     */
    override fun createView(parent: ViewGroup): View {
        binding = ChatMessageTypeCardGreetingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // QuestionCell is registered before g0 sets any items on the list.
        binding.list.registerCell(QuestionCell::class.java)
        return binding.root
    }
}
