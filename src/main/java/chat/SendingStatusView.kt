/*
 * Vertical LinearLayout that inflates the sending-status layout of a message into itself when it
 * is constructed.
 */
package chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageElementSendingStatusBinding

/**
 * 消息发送状态 view
 *
 */
class SendingStatusView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated with this view as its parent, so the status views become children of
     * this layout.
     */
    private val binding =
        ChatMessageElementSendingStatusBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Children stack from top to bottom.
        orientation = VERTICAL
    }
}
