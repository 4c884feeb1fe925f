/*
 * Builds a navigation bar that inflates its layout, reads colors, fonts and a minimum title size
 * from styled attributes, and fills itself from a NavActions builder. setNavActions stores the
 * builder, clears and refills the end container, then the start container, then binds the title,
 * subtitle and optional title icon. Text actions become centered text views, icon actions become
 * 40dp icon boxes and custom actions supply their own views. The colors read at construction are
 * reused later to tint resource icons and to grey out disabled text actions.
 */
package ui.pulsenav

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.getSelectableBackground
import com.bytedance.i18n.android.magellan.mux.tools.isViewRtl
import com.bytedance.i18n.magellan.infra.mux.databinding.PulseLayoutNavBarBinding
import kotlin.math.roundToInt
import ui.drawable2.muxIcon
import resource.DefaultValues
import resources.MuxStyleable
import navaction.CenterNavAction
import navaction.CustomNavAction
import navaction.IconNavAction
import navaction.NavAction
import navaction.TextNavAction

class PulseNavBar(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DefaultValues.pulseNavBarStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Chainable builder whose list order becomes view order; duplicates are kept, and centerAction
     * can only be set through setCenterAction.
     */
    class NavActions {
        val endActions: MutableList<NavAction> = mutableListOf()
        val startActions: MutableList<NavAction> = mutableListOf()

        var centerAction: CenterNavAction? = null
            private set

        fun setCenterAction(action: CenterNavAction): NavActions {
            centerAction = action
            return this
        }

        fun addStartActions(vararg action: NavAction): NavActions {
            startActions.addAll(action)
            return this
        }

        fun addEndActions(vararg action: NavAction): NavActions {
            endActions.addAll(action)
            return this
        }
    }

    /**
     * Assigned first in init, before any other member reads the binding.
     */
    private lateinit var viewBinding: PulseLayoutNavBarBinding

    /**
     * Starts empty, so a rebuild before setNavActions adds no views.
     */
    private var navActions: NavActions = NavActions()

    /**
     * Read from styled attributes, but init styles the title and subtitle from local values of the
     * same names taken from the title and subtitle font attributes, not from these fields.
     */
    private var leftFontStyle: Int = 0
    private var rightFontStyle: Int = 0

    /**
     * Used both as the title text color and as the tint for resource-based icons.
     */
    @ColorInt
    private var iconColor: Int = Color.BLACK
    @ColorInt
    private var secondaryColor: Int = Color.BLACK
    @ColorInt
    private var accentColor: Int = Color.BLACK
    /**
     * Replaces the text color of any text action whose isEnabled is false.
     */
    @ColorInt
    private var disabledColor: Int = Color.BLACK

    init {
        viewBinding =
            PulseLayoutNavBarBinding.inflate(LayoutInflater.from(context), this, true)

        val typedArray = context.obtainStyledAttributes(attrs, MuxStyleable.PulseNavBar, defStyleAttr, 0)

        // With default 0 and no attribute set, the background is fully transparent.
        val navBarColor = typedArray.getColor(MuxStyleable.PulseNavBar_navBackgroundColor, 0)
        leftFontStyle = typedArray.getInt(MuxStyleable.PulseNavBar_leftFontStyle, 0)
        rightFontStyle = typedArray.getInt(MuxStyleable.PulseNavBar_rightFontStyle, 0)

        accentColor = typedArray.getColor(MuxStyleable.PulseNavBar_accentColor, Color.BLACK)
        secondaryColor = typedArray.getColor(MuxStyleable.PulseNavBar_secondaryColor, Color.BLACK)
        disabledColor = typedArray.getColor(MuxStyleable.PulseNavBar_disabledColor, Color.BLACK)

        // These locals shadow the fields above within init; the calls below use the locals.
        val leftFontStyle = typedArray.getInt(MuxStyleable.PulseNavBar_titleFontStyle, 0)
        val rightFontStyle: Int = typedArray.getInt(MuxStyleable.PulseNavBar_subtitleFontStyle, 0)

        iconColor = typedArray.getColor(
                MuxStyleable.PulseNavBar_iconColor,
                Color.BLACK
        )

        // Applied to the subtitle view (endText) as its text color.
        val leftColor = typedArray.getColor(
                MuxStyleable.PulseNavBar_subtitleColor,
                Color.BLACK
        )

        // Read as a pixel dimension and truncated by toInt, so 12.7px becomes 12.
        val leftTextSize = typedArray.getDimension(MuxStyleable.PulseNavBar_titleMinTextSize, 0f)

        // All attribute reads must come before recycle; the array is released here.
        typedArray.recycle()

        viewBinding.titleText.run {
            setMuxFont(leftFontStyle)
            setTextColor(iconColor)
            setMinTextSizePx(leftTextSize.toInt())
        }

        viewBinding.endText.run {
            setMuxFont(rightFontStyle)
            setTextColor(leftColor)
        }

        // Runs after the title and subtitle styling so the background is the last thing set during
        // construction.
        setNavBackground(navBarColor)
    }

    // Converts dp to pixels using the system display metrics.
    private fun px(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).roundToInt()

    /**
     * The action builds its own view from the context; no layout params or background are applied
     * here.
     */
    private fun createCustomView(customNavAction: CustomNavAction, isEndAction: Boolean): View {
        return customNavAction.createView(context)
    }

    /**
     * Returns null when iconRes is the -1 sentinel and no icon object is given; the caller then
     * adds nothing.
     */
    private fun createIconView(iconnavAction: IconNavAction, isEndAction: Boolean): View? {

        if (iconnavAction.iconRes == -1 && iconnavAction.icon == null) {
            return null
        }

        val iconView = MuxIconView(context).apply {

            // Without isClickable no listener is attached; with it, a null listener makes taps do
            // nothing.
            if (iconnavAction.isClickable) {
                setOnClickListener {
                    iconnavAction.listener?.onClick()
                }
            }
        }
        // Fixed square touch box, e.g. 80px by 80px at a density of 2.0.
        val btnWidth = px(dp = 40f)
        iconView.layoutParams = LinearLayout.LayoutParams(btnWidth, btnWidth)

        val iconSize = px(dp = 24f)
        val icon = iconnavAction.icon
        // A supplied icon object takes precedence over iconRes and keeps its own color, while a
        // resource icon is tinted with iconColor.
        if (null != icon) {
            // Only negative sizes are replaced, and the 24dp value is written into the action's
            // own icon object.
            if (icon.width < 0) {
                icon.width = iconSize
            }
            if (icon.height < 0) {
                icon.height = iconSize
            }
            iconView.setMuxIcon(icon)
        } else if (iconnavAction.iconRes != -1) {
            iconView.setMuxIcon(muxIcon {
                resId = iconnavAction.iconRes
                color = iconColor
                width = iconSize
                height = iconSize
            })
        }

        return iconView
    }

    private fun createTextView(textAction: TextNavAction, isEndAction: Boolean): MuxTextView {
        return MuxTextView(context).apply {
            setMuxFont(textAction.font)
            setTextColor(textAction.textColor)
            gravity = Gravity.CENTER

            applyMargins(
                startMargin = textAction.startMargin,
                endMargin = textAction.endMargin
            )

            maxLines = textAction.maxLines
            maxWidth = textAction.maxWidth
            ellipsize = textAction.ellipsize

            // The disabled color overrides the color set above, and disabled items get no click
            // listener.
            if (!textAction.isEnabled) {
                setTextColor(disabledColor)
            } else {
                setOnClickListener {
                    textAction.listener?.onClick()
                }
            }

            // Null or empty text leaves the view's text unset.
            if (!TextUtils.isEmpty(textAction.text)) {
                text = textAction.text
            }

            // Height is fixed at 40dp to match icon boxes while width wraps the text.
            val btnWidth = px(dp = 40f)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btnWidth).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }
    }

    /**
     * Start actions are placed in rightContainer. Icon actions always get a selectable background,
     * text actions only when hasClickBackground is true, and custom actions never. Any other
     * NavAction subtype yields null and is skipped.
     */
    private fun addStartAction(columnAction: NavAction) {
        var createBackground = true
        val item: View? = when (columnAction) {
            is TextNavAction -> {
                createBackground = columnAction.hasClickBackground
                createTextView(columnAction, false)
            }
            is IconNavAction -> {
                createIconView(columnAction, false)
            }
            is CustomNavAction -> {
                createBackground = false
                createCustomView(columnAction, false)
            }
            else -> null
        }

        item?.run {
            if (createBackground) {
                background = this@PulseNavBar.context.getSelectableBackground()
            }
            viewBinding.rightContainer.addView(this)
        }
    }

    /**
     * Same rules as addStartAction, but views go into actionContainer.
     */
    private fun addEndAction(columnAction: NavAction) {
        var createBackground = true
        val item: View? = when (columnAction) {
            is TextNavAction -> {
                createBackground = columnAction.hasClickBackground
                createTextView(columnAction, true)
            }
            is IconNavAction -> {
                createIconView(columnAction, true)
            }
            is CustomNavAction -> {
                createBackground = false
                createCustomView(columnAction, true)
            }
            else -> null
        }

        item?.run {
            if (createBackground) {
                background = this@PulseNavBar.context.getSelectableBackground()
            }
            viewBinding.actionContainer.addView(this)
        }
    }

    private fun rebuildStartActions() {
        // Clearing first keeps repeated rebuilds from duplicating views.
        viewBinding.rightContainer.removeAllViews()
        navActions.startActions.forEach(::addStartAction)
    }

    private fun bindCenterAction(action: CenterNavAction?) {
        // A null action leaves the previous title, subtitle and icon in place.
        if (null == action) return

        // An empty title keeps whatever text the title view already had.
        if (action.title.isNotEmpty()) {
            viewBinding.titleText.text = action.title
        }
        // An empty subtitle hides the subtitle view with GONE, so it takes no space.
        if (action.subtitle.isNotEmpty()) {
            viewBinding.endText.visibility = View.VISIBLE
            viewBinding.endText.text = action.subtitle
        } else {
            viewBinding.endText.visibility = View.GONE
        }

        if (action.iconRes != -1) {
            val icon = muxIcon {
                resId = action.iconRes
                color = iconColor
            }.createDrawable(context).apply {
                // setCompoundDrawables uses the drawable's bounds as given, so a 20dp square is
                // set explicitly.
                setBounds(0, 0, px(dp = 20f), px(dp = 20f))
            }

            // The icon goes on the left in RTL and on the right in LTR, so it always follows the
            // title in reading order.
            if (isViewRtl()) {
                viewBinding.titleText.setCompoundDrawables(icon, null, null, null)
            } else {
                viewBinding.titleText.setCompoundDrawables(null, null, icon, null)
            }

            // The title only becomes clickable when an icon exists. The listener is removed again
            // when a later bind has no icon.
            viewBinding.titleText.setOnClickListener {
                action.listener?.onClick()
            }
        } else {
            viewBinding.titleText.setCompoundDrawables(null, null, null, null)
            // setOnClickListener makes a view clickable even when passed null, so isClickable is
            // reset afterwards; this order matters.
            viewBinding.titleText.setOnClickListener(null)
            viewBinding.titleText.isClickable = false
        }
    }

    /**
     * Public, so a caller can edit endActions in place and then refresh just the end container.
     */
    fun rebuildEndActions() {
        viewBinding.actionContainer.removeAllViews()
        navActions.endActions.forEach(::addEndAction)
    }

    /**
     * Replaces the whole builder; end actions are rebuilt, then start actions, then the center is
     * bound.
     */
    fun setNavActions(actions: NavActions) {
        this.navActions = actions

        rebuildEndActions()
        rebuildStartActions()
        bindCenterAction(actions.centerAction)
    }

    fun setNavBackground(@ColorInt colorInt: Int) {
        // If the binding has no navContainer view, nothing changes.
        viewBinding.navContainer?.setBackgroundColor(colorInt)
    }
}
