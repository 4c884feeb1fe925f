/*
 * Inflates a one-field form for a group name and hands the typed text to a GroupSubmitListener
 * when submit is clicked. A text watcher enables the submit button only while the trimmed text is
 * non-empty. The debounced click listener then checks the raw length against maxLength and either
 * shows a toast or calls onSubmit. Set the listener before the user submits, because without one a
 * valid click does nothing.
 */
package app.chatting.savedreply

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.agreement.AgreementTextProvider
import res.R
import app.toast.MuxToast
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyCreateGroupViewBinding

class GroupNameEditView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ChatSavedReplyCreateGroupViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.chat_saved_reply_create_group_view, this, true)
    )

    private var listener: GroupSubmitListener? = null

    /**
     * This limit is checked only at submit time and is not applied as an input filter, so longer
     * text can still be typed.
     */
    private var maxLength: Int = 50

    init {
        binding.createGroupSubmit.setOnClickListener(GroupSubmitClickListener(300, this, context))
        binding.createGroupEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val curLen = s?.trim()?.length ?: 0
                // Whitespace-only text counts as empty, e.g. "  " trims to length 0 and disables
                // submit.
                binding.createGroupSubmit.isEnabled = curLen > 0
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    fun setEditDefaultText(default: String) {
        binding.createGroupEdit.setText(default)
    }


    fun setEditMaxLength(maxLength: Int){
        // Clamped to 1..50, so 0 becomes 1 and 80 becomes 50.
        this.maxLength = maxLength.coerceIn(1, 50)
    }

    fun setListener(listener: GroupSubmitListener): GroupNameEditView {
        this.listener = listener
        return this
    }

    class GroupSubmitClickListener(delayTime: Long, private val editView: GroupNameEditView, private val context: Context) :
        DebouncedClickListener(delayTime) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) {
                return
            }

            // Compares the untrimmed length, so surrounding spaces count toward the limit.
            if(editView.binding.createGroupEdit.text.toString().length > editView.maxLength){
                MuxToast.show(context, AgreementTextProvider.formatPhoneNumberText(context, "${editView.maxLength}"))
                return
            }

            editView.listener?.onSubmit(editView.binding.createGroupEdit.text.toString())
        }

    }

    interface GroupSubmitListener {
        fun onSubmit(groupName: String)
    }
}
