package com.selralin.seller.business.chatting.conversation_detail.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatUserMessageContainerBinding
import com.selralin.seller.R
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import message.starling.UIMessageBaseInfo

/**
 * The root of a user message cell: the message bubble and what hangs under it (translation,
 * extras), stacked top to bottom in the order the layout or the cell adds them, then the message's
 * send status (a spinner while it is sent, the failed icon that resends it) and its sender's avatar.
 */
class UserMessageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var parts: ChatUserMessageContainerBinding? = null
    private var onResend: (() -> Unit)? = null
    private var onAvatarClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    /** The status views and the avatar, added under the bubble on first use. */
    private fun parts(): ChatUserMessageContainerBinding =
        parts ?: ChatUserMessageContainerBinding.inflate(LayoutInflater.from(context), this).also {
            it.spinner.visibility = GONE
            it.iconView.visibility = GONE
            it.iconView.setImageResource(R.drawable.ic_error)
            it.iconView.setOnClickListener { onResend?.invoke() }
            it.imageView.setOnClickListener { onAvatarClick?.invoke() }
            parts = it
        }

    /** A message being sent (status 1) shows the spinner; one whose send failed (status 3) the failed icon. */
    fun updateMessageStatus(info: UIMessageBaseInfo) {
        val views = parts()
        views.spinner.visibility = if (info.sendStatus == 1) VISIBLE else GONE
        views.iconView.visibility = if (info.sendStatus == 3) VISIBLE else GONE
    }

    /** A message whose content takes no touch (a robot's, sender role 3) shows its bubble disabled. */
    fun setContentEnabled(enabled: Boolean) {
        isEnabled = enabled
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }

    /** A click on the failed icon sends the message again. */
    fun setOnResendListener(listener: () -> Unit) {
        onResend = listener
    }

    fun setOnAvatarClickListener(listener: () -> Unit) {
        onAvatarClick = listener
    }

    /** Shows the message's sender avatar (round), when it has one. */
    fun bindMessage(info: UIMessageBaseInfo) {
        val views = parts()
        if (info.avatar.isEmpty()) {
            views.imageView.setImageDrawable(null)
            return
        }
        views.imageView.loadWithOptions(
            ImageOptions.Builder().setRoundParams(RoundingParams.asCircle()).setUrls(listOf(info.avatar)).build()
        )
    }
}
