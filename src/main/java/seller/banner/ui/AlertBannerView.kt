/*
 * Shows a single-row notification banner whose colors, trailing icon and text margin follow the
 * banner's notification type, and whose message is the brief content followed by the first
 * button's title. Callers set a Listener and then call setBannerData, which applies the type
 * styling before the text. The text is set twice: first in full, then replaced in a posted block
 * by a version trimmed to three lines with the button title underlined, after which onTextUpdated
 * fires. Clicks on the content area and on leftIcon are debounced with a 300 interval and
 * forwarded to the listener.
 */
package seller.banner.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import client.BannerBody
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.appendWithSpan as appendSpan
import com.bytedance.i18n.magellan.business.outreach.impl.databinding.AlertBannerLayoutBinding
import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon
import model.NotificationType
import res.BannerColors
import res.BannerIcons
import res.BannerLayout
import app.span.DashUnderlineSpan
import kotlin.math.roundToInt

class AlertBannerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Inflates the layout into this view with attachToRoot true, then binds against this view
     * itself, so the binding's fields are the children just added.
     */
    private val binding = LayoutInflater.from(context).inflate(BannerLayout.layoutRes, this, true)
        .let { AlertBannerLayoutBinding.bind(this) }

    /**
     * Captured once, before any setIcon call changes it, so the promotional styling can put the
     * message back at its layout-defined left margin; 0 when the params carry no margins.
     */
    private val defaultMessageMargin =
        (binding.messageText.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0

    interface Listener {
        fun onTextUpdated()
        fun onCloseClick()
        fun onContentClick()
    }

    /**
     * Reads banner.listener at click time rather than capturing it, so a listener set after
     * construction still gets clicks, and clicks before setListener are dropped.
     */
    class ContentClickListener(interval: Long, private val banner: AlertBannerView) : DebouncedClickListener(delayInterval = interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            banner.listener?.onContentClick()
        }
    }

    /**
     * Attached to leftIcon; a null view is ignored, as in ContentClickListener.
     */
    class CloseClickListener(interval: Long, private val banner: AlertBannerView) : DebouncedClickListener(delayInterval = interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            banner.listener?.onCloseClick()
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL

        binding.contentLayout.setOnClickListener(ContentClickListener(300L, this))
        binding.leftIcon.setOnClickListener(CloseClickListener(300L, this))
    }

    /**
     * Converts with the system display metrics, not this view's context; at density 2.0, 16 dp
     * becomes 32 px after rounding.
     */
    private fun Int.dp() : Int {
        val value = this.toFloat()
        val dpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)
        return dpValue.roundToInt()
    }

    private fun configureIcon(icon: Int, builder: MuxIconBuilder) {
        builder.setWidth(16.dp())
        builder.setHeight(16.dp())
        builder.setIconRes(icon)
    }

    /**
     * Unknown and missing types use the alert styling. The promotional type does not call setIcon;
     * it hides rightIcon and restores the text's initial margin.
     */
    private fun setNotificationType(notificationType: NotificationType) {
        when (notificationType) {
            NotificationType.NotificationType_PromotionalBanner -> {
                setBackgroundColor(Color.parseColor("#80C5C5"))
                binding.rightIcon.visibility = GONE
                (binding.messageText.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = defaultMessageMargin
                binding.messageText.setTextColorRes(BannerColors.warningTextColor)
                binding.leftIcon.setTintColorRes(BannerColors.warningTextColor)
            }
            NotificationType.NotificationType_System -> {
                setBackgroundColor(Color.parseColor("#A92025"))
                binding.messageText.setTextColorRes(BannerColors.systemTextColor)
                setIcon(BannerIcons.systemIcon)
                binding.leftIcon.setTintColorRes(BannerColors.systemTextColor)
            }
            NotificationType.NotificationType_AlertBanner,
            NotificationType.NotificationType_Unknown -> {
                setBackgroundColor(Color.parseColor("#D3A323"))
                binding.messageText.setTextColorRes(BannerColors.warningTextColor)
                setIcon(BannerIcons.warningIcon)
                binding.leftIcon.setTintColorRes(BannerColors.warningTextColor)
            }
        }
    }

    /**
     * Shows rightIcon at 16 by 16 dp and moves the message 8 dp from the left; that margin stays
     * until the promotional type resets it.
     */
    private fun setIcon(icon: Int) {
        binding.rightIcon.apply {
            setMuxIcon(muxIcon {
                configureIcon(icon, this)
            })
            visibility = VISIBLE
        }
        (binding.messageText.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = 8.dp()
        }
    }

    /**
     * A null notification type is treated as NotificationType_Unknown; styling runs before
     * setTextData, so the posted trim measures with the final icon and margin in place.
     */
    fun setBannerData(data: BannerBody) {
        setNotificationType(data.notificationType ?: NotificationType.NotificationType_Unknown)
        setTextData(data)
    }

    @SuppressLint("SetTextI18n")
    private fun setTextData(body: BannerBody) {
        val briefContent = body.briefContent ?: ""
        val buttonTitle = body.buttons.firstOrNull()?.title ?: ""
        // The full text is set first so the TextView can lay it out; the posted block below
        // measures that layout.
        val str = "$briefContent $buttonTitle"
        binding.messageText.text = str

        val ellipsize = "..."
        // layout is null until the text has been laid out; in that case, or with three lines or
        // fewer, the content is kept whole.
        HandlerHook.viewPost(binding.messageText) {
            val content = buildString {
                val layout = binding.messageText.layout
                if (layout != null && layout.lineCount > 3) {
                    val start = layout.getLineStart(0)
                    val end = layout.getLineEnd(2) - buttonTitle.length - ellipsize.length - 1
                    // 截取内容的一部分，并加入省略号
                    append(if (start < end) briefContent.substring(start, end) else briefContent)
                    append(ellipsize)
                    append(" ")
                } else {
                    append(briefContent)
                    append(" ")
                }
            }
            // The button title gets a dashed underline only when it has visible characters, so
            // without a button only the content and its trailing space remain.
            val ss = SpannableStringBuilder(content).apply {
                if (buttonTitle.isNotBlank()) appendSpan(buttonTitle, DashUnderlineSpan())
            }
            binding.messageText.text = ss
            // Fires after every posted update, including when no trimming was needed.
            listener?.onTextUpdated()
        }
    }

    /**
     * Read by both click listeners and the text update; while it is null, clicks and updates
     * notify no one.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
