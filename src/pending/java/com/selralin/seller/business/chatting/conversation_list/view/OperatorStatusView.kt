/*
 * Draws a small horizontal badge for an operator's availability: a rounded, colored text label
 * followed by a tinted 16dp icon. The constructor builds both children once and fixes the row at
 * 18dp tall. The label starts with no text or background until setStatus is called, which fills in
 * the string, text color and background. Colors come from resources through getC, with fixed
 * fallbacks when it yields null. Every dp value is converted with the system display metrics
 * rather than the view's own resources.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.AndroidPaddingsSetter
import com.bytedance.i18n.android.magellan.mux.tools.getC
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.selralin.seller.business.pigeon.service.model.AgentStatus
import kotlin.math.roundToInt

class OperatorStatusView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    companion object

    /**
     * Assigned once in init; only setStatus changes its text, text color and background
     * afterwards.
     */
    private val statusTextView: MuxTextView

    init {
        // Row height is 18dp, the same as the label's height, so the label fills the row and
        // CENTER_VERTICAL centers the shorter 16dp icon against it.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 18f, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        statusTextView = MuxTextView(context).apply {
            gravity = Gravity.CENTER
            // 4dp of horizontal padding on each side and none vertically keeps the text off the
            // edges of its rounded background.
            AndroidPaddingsSetter.setPaddings(
                this,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                0
            )
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18f, Resources.getSystem().displayMetrics
                ).roundToInt()
            )
            setMuxFont(61)
        }
        addView(statusTextView)
        addView(MuxIconView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).roundToInt()
            )
            // configureIcon sets the icon to 16dp square, matching the layout params above, and
            // picks the status drawable.
            muxIcon = muxIcon {
                configureIcon()
            }
            // SRC_ATOP keeps the icon's own alpha shape but paints it in the tint color, or in
            // gray when getC gives null.
            drawable.colorFilter =
                PorterDuffColorFilter(
                    context.getC(R.color.operator_status_icon_tint) ?: Color.GRAY,
                    PorterDuff.Mode.SRC_ATOP
                )
            // Adds 4dp of left and right padding inside the icon's 16dp box, which shrinks the
            // area left for drawing the icon.
            AndroidPaddingsSetter.applyPaddings(
                this,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                0
            )
        })
    }

    /**
     * Colors split two ways: ONLINE gets the online pair, and every other status gets the offline
     * pair. For the text, ONLINE maps to the online string, while both OFFLINE and ON_BREAK map to
     * the offline string.
     */
    fun setStatus(status: AgentStatus) {
        val textColor = if (status == AgentStatus.ONLINE) {
            context.getC(R.color.operator_status_online_text)
        } else {
            context.getC(R.color.operator_status_offline_text)
        }
        val bgColor = if (status == AgentStatus.ONLINE) {
            context.getC(R.color.operator_status_online_bg)
        } else {
            context.getC(R.color.operator_status_offline_bg)
        }
        val text = when (status) {
            AgentStatus.ONLINE -> context.getString(R.string.operator_status_online)
            AgentStatus.OFFLINE -> context.getString(R.string.operator_status_offline)
            AgentStatus.ON_BREAK -> context.getString(R.string.operator_status_offline)
            else -> context.getString(R.string.operator_status_online)
        }
        // Falls back to black when the resource color lookup returns null.
        statusTextView.setTextColor(textColor ?: Color.BLACK)
        // Each call builds a fresh background with 4dp corners, filled with the chosen color or
        // gray as a fallback.
        statusTextView.background = GradientDrawable().apply {
            setColor(bgColor ?: Color.GRAY)
            cornerRadius =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                )
        }
        statusTextView.text = text
    }

    /**
     * Extension on the icon config, called only from the muxIcon builder in init.
     */
    private fun MuxIconConfig.configureIcon() {
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
        ).roundToInt()
        setWidth(size)
        setHeight(size)
        setIconRes(R.drawable.ic_operator_status)
    }
}
