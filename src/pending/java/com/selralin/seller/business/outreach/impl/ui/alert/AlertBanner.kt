/*
 * Renders a server-provided banner as a tinted strip with an optional icon, a message, an inline
 * styled action label and a close button. setBannerData is the entry point: it first picks colours
 * and the icon from the notification type, then fills the text. The text is set twice. The second
 * pass runs after layout, so it can measure the line count and cut the message to three lines.
 * Clicks on the content area and the close view are debounced and forwarded to the single listener
 * registered through setListener.
 */
package com.selralin.seller.business.outreach.impl.ui.alert

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Layout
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
import com.bytedance.i18n.android.magellan.mux.tools.appendSpan
import com.bytedance.i18n.magellan.business.outreach.impl.databinding.AlertBannerLayoutBinding
import dimension.DimensionUtils
import ui.drawable2.muxIcon
import notification.NotificationType
import res.Colors
import res.Icons
import res.Layouts
import span.TextStyleSpan

class AlertBanner constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :LinearLayout(context, attrs, defStyleAttr) {
    internal var listener: AlertBannerListener? = null
        private set
    /**
     * Inflating with attachToRoot true adds the layout's views under this LinearLayout, so the
     * binding is bound to this view itself rather than to a returned child.
     */
    private val binding: AlertBannerLayoutBinding = Layouts.alertBannerLayout.let { layout ->
        LayoutInflater.from(context).inflate(layout, this, true)
        AlertBannerLayoutBinding.bind(this)
    }

    /**
     * Read once at construction, before setIcon overwrites the margin with 8dp, so the promotional
     * style can restore the margin the layout file declared; 0 if the params carry no margins.
     */
    private val defaultContentMargin =
        (binding.contentText.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Both listeners get the same 300 interval for the debounce base class and only reach the
        // listener through this banner, so a listener set later is still honoured.
        binding.contentContainer.setOnClickListener(ContentClickListener(300, this))
        binding.closeView.setOnClickListener(CloseClickListener(300, this))
    }

    /**
     * setBackground color
     */
    private fun setNotificationType(type: NotificationType) {
        // Promotional banners never call setIcon; they hide the icon view and restore the text's
        // initial margin.
        when (type) {
            // Unknown is also the fallback for a null type in setBannerData, so untyped banners
            // get the alert styling.
            NotificationType.NotificationType_Unknown, NotificationType.NotificationType_AlertBanner -> {
                setBackgroundColor(Color.parseColor("#D3A323"))
                binding.contentText.setTextColorRes(Colors.bannerText)
                setIcon(Icons.alertIcon)
                binding.closeView.setTintColorRes(Colors.bannerText)
            }
            NotificationType.NotificationType_System -> {
                setBackgroundColor(Color.parseColor("#A92025"))
                binding.contentText.setTextColorRes(Colors.systemBannerText)
                setIcon(Icons.systemIcon)
                binding.closeView.setTintColorRes(Colors.systemBannerText)
            }
            NotificationType.NotificationType_PromotionalBanner -> {
                setBackgroundColor(Color.parseColor("#80C5C5"))
                binding.iconView.visibility = View.GONE
                (binding.contentText.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = defaultContentMargin
                binding.contentText.setTextColorRes(Colors.bannerText)
                binding.closeView.setTintColorRes(Colors.bannerText)
            }
        }
    }

    fun setBannerData(data: BannerBody) {
        // Styling must run before setTextData so the icon visibility and text margin are final
        // when the posted measurement reads the layout.
        setNotificationType(data.notificationType ?: NotificationType.NotificationType_Unknown)
        setTextData(data)
    }

    @SuppressLint("SetTextI18n")
    private fun setTextData(data: BannerBody) {
        val mainText = data.content.orEmpty()
        val buttonText = data.buttons.firstOrNull()?.text.orEmpty()
        // This first plain pass exists only so the TextView can lay out the full message plus
        // action label; the real content is set in the posted block below.
        binding.contentText.setText("$mainText $buttonText")

        // Posting defers the work until after the pending layout pass, when contentText.layout is
        // non-null and reflects the new text and margins.
        HandlerHook.viewPost(binding.contentText) {
            val layout = binding.contentText.layout
            // Up to three lines keep the whole message; more than three lines trigger truncation.
            // A null layout also keeps the whole message.
            val processedText = if (layout != null && layout.lineCount > 3) {
                applyEllipsis(layout, mainText, buttonText)
            } else {
                "$mainText "
            }
            // The action label is appended as a separate styled span after the processed text, so
            // it always stays visible after the ellipsis; a blank label appends nothing.
            binding.contentText.setText(SpannableStringBuilder(processedText).apply {
                if (buttonText.isNotBlank()) {
                    appendSpan(buttonText, TextStyleSpan())
                }
            })
            // Called on every update, whether or not truncation happened, once the final text is
            // in place.
            listener?.onEllipsisApplied()
        }
    }

    /**
     * 处理省略号逻辑
     */
    private fun applyEllipsis(layout: Layout, mainText: String, buttonText: String): String {
        val start = layout.getLineStart(0)
        val end = layout.getLineEnd(2)
        val endNew = end - buttonText.length - ELLIPSIS_TEXT.length - 1
        // If the reserved room leaves nothing, for example when the label is very long, the
        // untruncated message is used.
        val truncatedText = if (start < endNew) mainText.substring(start, endNew) else mainText

        return "$truncatedText$ELLIPSIS_TEXT "
    }

    /**
     * 设置图标
     */
    private fun setIcon(iconResId: Int) {
        binding.iconView.apply {
            setMuxIcon(
                muxIcon {
                    // Both sides are 16dp, converted with the system display metrics rather than
                    // this view's context resources.
                    iconWidth = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                    iconHeight = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                    iconRes = iconResId
                }
            )
            visibility = View.VISIBLE
        }

        val layoutParams = binding.contentText.layoutParams as? ViewGroup.MarginLayoutParams
        // The icon path always uses an 8dp gap before the text, replacing the layout's own margin
        // until the promotional style restores it.
        layoutParams?.leftMargin = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
    }

    interface AlertBannerListener {
        /**
         * close button click
         */
        fun onCloseClick()

        /**
         * ellipsis applied
         */
        fun onEllipsisApplied()

        /**
         * content click
         */
        fun onContentClick()
    }

    fun setListener(listener: AlertBannerListener) {
        this.listener = listener
    }

    companion object {
        private const val ELLIPSIS_TEXT: String = "..."
    }
}
