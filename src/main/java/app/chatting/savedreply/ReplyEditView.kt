/*
 * Inflates a form with a multi-line reply body and a single-line shortcut, and hands both to a
 * ReplySubmitListener on a debounced submit click. Watchers keep the submit button enabled only
 * while the body has non-whitespace text, keep a "typed/max" counter current, and strip a set of
 * symbols from the shortcut as it is typed. setLimits caps the body with an input filter. The
 * shortcut limit is checked only on submit, where an over-long shortcut shows a toast instead of
 * submitting.
 */
package app.chatting.savedreply

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.agreement.AgreementTextProvider
import res.R
import app.toast.MuxToast
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyCreateReplyViewBinding
import java.util.regex.Pattern

class ReplyEditView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Upper bound for the body limit in setLimits, and the default before setLimits is called.
         */
        private const val MAX_CONTENT_LENGTH = 3000
    }

    private val binding = ChatSavedReplyCreateReplyViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.chat_saved_reply_create_reply_view, this, true)
    )

    private var listener: ReplySubmitListener? = null
    private var maxContentLength: Int = MAX_CONTENT_LENGTH

    private var maxShortCutLength: Int = 50

    init {
        binding.createReplySubmit.setOnClickListener(ReplySubmitClickListener(300, this, context))
        binding.replyContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val curLen = s?.trim()?.length ?: 0
                binding.createReplySubmit.isEnabled = curLen > 0
            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the raw length with spaces included, e.g. "hi " shows 3/3000.
                updateCountText(s?.length ?: 0)
            }

        })
        // Strip regex metacharacters from the shortcut as it is typed
        binding.shortcutContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val p = Pattern.compile("[.*+?^\${}()|\\[\\]\\\\/]")
                val m = p.matcher(s ?: "")

                val replaced = m.replaceAll("")
                // setText re-enters this watcher, but the second pass finds nothing to strip, so
                // the rewrite stops after one round; e.g. typing "a.b" becomes "ab" with the
                // cursor moved to the end.
                if (s == null || replaced.length != s.length) {
                    binding.shortcutContent.setText(replaced)
                    binding.shortcutContent.setSelection(replaced.length)
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.replyContent.setSingleLine(false)
        binding.replyContent.setNeedRequestDisallow(needRequestDisallow = true)

        binding.shortcutContent.setSingleLine(true)
        binding.shortcutContent.setNeedRequestDisallow(needRequestDisallow = true)

    }

    private fun updateCountText(textSize: Int) {
        binding.titleView.text = "$textSize/$maxContentLength"
    }

    fun setLimits(maxContentLength: Int, maxShortCutLength: Int) {
        // Both limits are clamped, e.g. setLimits(5000, 80) gives 3000 and 50, and the body filter
        // then blocks input past the limit.
        this.maxContentLength = maxContentLength.coerceIn(1, MAX_CONTENT_LENGTH)
        binding.replyContent.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(this.maxContentLength)
        )

        this.maxShortCutLength = maxShortCutLength.coerceIn(1, 50)

        // Resets the counter to 0 even if the body already holds text, until the next edit
        // refreshes it.
        updateCountText(0)
    }

    fun setListener(listener: ReplySubmitListener): ReplyEditView {
        this.listener = listener
        return this
    }

    class ReplySubmitClickListener(delayTime: Long, private val editView: ReplyEditView, private val context: Context) :
        DebouncedClickListener(delayTime) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) {
                return
            }
            // Trimmed before both the length check and the hand-off, so the listener gets a
            // non-null shortcut without surrounding spaces.
            val cutText = editView.binding.shortcutContent.text.toString().trim()

            if(cutText.length > editView.maxShortCutLength){
                MuxToast.show(context, AgreementTextProvider.formatPhoneNumberText(context, "${editView.maxShortCutLength}"))
                return
            }

            // The body is passed untrimmed, and nothing happens when no listener is set.
            editView.listener?.onReplySubmit(editView.binding.replyContent.text.toString(), cutText)
        }

    }


    interface ReplySubmitListener {
        fun onReplySubmit(replyContent: String, shortcut: String?)
    }
}
