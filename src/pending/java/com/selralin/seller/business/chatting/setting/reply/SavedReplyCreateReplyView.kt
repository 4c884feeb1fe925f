/*
 * Inflates and binds the saved-reply form, which has a multi-line reply field and a single-line
 * shortcut field, and keeps their length limits. Typing in the reply field toggles the submit
 * button and updates the counter. Typing in the shortcut field removes characters from a fixed set
 * in place. ReplySubmitClickListener reads maxShortcutLength and replyListener from this view when
 * a tap happens.
 */
package com.selralin.seller.business.chatting.setting.reply

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyCreateReplyViewBinding
import java.util.regex.Pattern
import sp.ChatLayoutIds

class SavedReplyCreateReplyView : LinearLayout {
    internal lateinit var binding: ChatSavedReplyCreateReplyViewBinding

    private var maxContentLength = 0

    internal var maxShortcutLength = 0
    internal var replyListener: OnReplySubmitListener? = null

    /**
     * Clamps both limits; for example, setLimits(5000, 0) gives 3000 and 1. The content limit
     * becomes an input filter, but the shortcut limit is only checked on submit. The counter is
     * reset to 0 whatever text is already present.
     */
    fun setLimits(contentLimits: Int, shortcutLimits: Int) {
        this.maxContentLength = contentLimits.coerceIn(1..3000)
        binding.replyContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(this.maxContentLength))
        this.maxShortcutLength = shortcutLimits.coerceIn(1..50)
        showCount(0)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ChatSavedReplyCreateReplyViewBinding.bind(
            layoutInflater.inflate(
                ChatLayoutIds.chat_saved_reply_create_reply_view,
                this,
                true
            )
        )
        // These defaults match the upper clamps in setLimits. No length filter is installed until
        // setLimits runs.
        maxContentLength = 3000
        maxShortcutLength = 50
        binding.run {
            createReplySubmit.setOnClickListener(ReplySubmitClickListener(300, this@SavedReplyCreateReplyView, context))
            replyContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Submit is enabled only for non-blank text, while the counter counts untrimmed
                // characters: "  hi" enables submit and shows 4.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val length = s?.trim()?.let { it.length } ?: 0
                    binding.createReplySubmit.isEnabled = length > 0
                }

                override fun afterTextChanged(editable: Editable?) {
                    val length = editable?.length ?: 0
                    showCount(length)
                }
            })
            shortcutContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Strips regex special characters from the shortcut as it is typed
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val matcher = Pattern.compile("[.*+?^\${}()|\\[\\]\\\\/]").matcher(s ?: "")
                    val replaceAll = matcher.replaceAll("")
                    // setText re-enters this watcher, but the cleaned text has nothing left to
                    // strip, so the second pass makes no change. The caret is then moved to the
                    // end.
                    if (s == null || replaceAll.length != s.length) {
                        binding.shortcutContent.setText(replaceAll)
                        binding.shortcutContent.setSelection(replaceAll.length)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            replyContent.isSingleLine = false
            replyContent.setNeedRequestDisallow(true)
            shortcutContent.isSingleLine = true
            shortcutContent.setNeedRequestDisallow(true)
        }
    }

    private fun showCount(count: Int) {
        binding.replyContentCount.text = "$count/$maxContentLength"
    }

    /**
     * Returns this view so the call can be chained.
     */
    fun setListener(listener: OnReplySubmitListener): SavedReplyCreateReplyView {
        this@SavedReplyCreateReplyView.replyListener = listener
        return this@SavedReplyCreateReplyView
    }

    companion object

    /**
     * ReplySubmitClickListener passes the raw reply text and the trimmed, possibly empty,
     * shortcut.
     */
    interface OnReplySubmitListener {
        fun onSubmit(content: String, shortcut: String?)
    }
}
