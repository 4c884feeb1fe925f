/*
 * A navigation bar that inflates a layout holding a start action row, an end action row, a center
 * title with an optional subtitle, and a divider. Styled attributes set its colors, fonts and
 * title size once, in the constructor. A NavActions object holds the configuration: setNavActions
 * stores it, rebuilds both rows from its lists, binds the center item and shows or hides the
 * divider. addEndAction, replaceEndAction and updateCenterAction change the stored object and
 * rebind only the part they affect. Each rebuild clears its container and creates one view per
 * item, chosen by the item's type (text, icon or custom view).
 */
package com.bytedance.i18n.android.magellan.mux.navigation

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
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.getSelectableBackground
import com.bytedance.i18n.android.magellan.mux.tools.isViewRtl
import com.bytedance.i18n.magellan.infra.mux.databinding.MuxLayoutNavBarBinding
import mathutil.roundFloatToInt
import ui.drawable2.muxIcon
import muxres.R
import app.ui.item.ActionBuilder
import app.ui.item.ClickableItem
import app.ui.item.ListItemBuilder
import app.ui.item.TextBuilder
import app.ui.item.ViewItem

class MuxNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.mg_nav_bar) : FrameLayout(context, attrs, defStyle) {

    /**
     * This holds the same object passed to setNavActions, and addEndAction and replaceEndAction
     * change it in place, so the caller's NavActions changes along with the bar.
     */
    private var navActions: NavActions = NavActions()
    /**
     * Used only for text actions that are not single-line (see createTextView).
     */
    private var textColor: Int = Color.BLACK
    private var startColor: Int = Color.BLACK
    private var endColor: Int = Color.BLACK
    /**
     * Tints icons built from a resource id, both in the action rows and for the center title
     * drawable; icon objects supplied ready-made keep their own tint.
     */
    private var iconColor: Int = Color.BLACK
    private lateinit var viewBinding: MuxLayoutNavBarBinding
    private var startMode: Int = 0
    private var endMode: Int = 0


    init {
        this.viewBinding = MuxLayoutNavBarBinding.inflate(LayoutInflater.from(context), this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.MuxNavBar, defStyle, 0)
        val dividerColor = array.getColor(R.styleable.MuxNavBar_mgl_nav_divider_color, Color.BLACK)
        val backgroundColor = array.getColor(R.styleable.MuxNavBar_mgl_nav_background, Color.TRANSPARENT)

        startMode = array.getInt(R.styleable.MuxNavBar_mgl_nav_start_icon_mode, 0)
        endMode = array.getInt(R.styleable.MuxNavBar_mgl_nav_end_icon_mode, 0)

        startColor = array.getColor(R.styleable.MuxNavBar_mgl_nav_start_color, Color.BLACK)
        endColor = array.getColor(R.styleable.MuxNavBar_mgl_nav_end_color, Color.BLACK)
        textColor = array.getColor(R.styleable.MuxNavBar_mgl_nav_text_color, Color.BLACK)

        val titleFontRes = array.getInt(R.styleable.MuxNavBar_mgl_nav_title_font, 0)
        val endTextFontRes = array.getInt(R.styleable.MuxNavBar_mgl_nav_end_text_font, 0)
        iconColor = array.getColor(R.styleable.MuxNavBar_mgl_nav_icon_color, Color.BLACK)
        val titleColor = array.getColor(R.styleable.MuxNavBar_mgl_nav_title_color, Color.BLACK)
        val titleSize = array.getDimension(R.styleable.MuxNavBar_mgl_nav_title_font_size, 0f)
        array.recycle()

        viewBinding.titleText.apply {
            setMuxFont(titleFontRes)
            setTextColor(titleColor)
            // The title size is truncated to whole pixels, and it is 0 when the attribute is
            // absent.
            setMinTextSizePx(titleSize.toInt())
        }

        viewBinding.endText.apply {
            setMuxFont(endTextFontRes)
            // The subtitle takes the title color, not mgl_nav_text_color.
            setTextColor(titleColor)
        }

        viewBinding.divider.setBackgroundColor(dividerColor)
        setNavBackground(backgroundColor)
    }

    /**
     * The whole end row is cleared and recreated, so existing end views are not reused.
     */
    fun addEndAction(endAction: ClickableItem) {
        navActions.endActions.add(endAction)
        rebuildEndViews()
    }

    fun getEndActionSize(): Int {
        return navActions.endActions.size
    }

    fun setNavActions(actions: NavActions) {
        navActions = actions
        rebuildStartViews()
        rebuildEndViews()
        // A null center returns early inside bindCenterAction, which leaves the previous title and
        // subtitle as they were.
        bindCenterAction(actions.center)
        setNavVisible(actions.shown)
    }

    fun setNavBackground(@ColorInt color: Int) {
        viewBinding.navContainer?.setBackgroundColor(color)
    }

    fun setNavVisible(visible: Boolean) {
        viewBinding.divider.visibility = if (visible) VISIBLE else GONE
    }

    fun rebuildStartViews() {
        viewBinding.actionContainer.removeAllViews()
        navActions.startActions.forEach { addStartView(it) }
    }

    private fun rebuildEndViews() {
        viewBinding.rightContainer.removeAllViews()
        navActions.endActions.forEach { addEndView(it) }
    }

    private fun createTextView(navAction: TextBuilder, start: Boolean): MuxTextView {
        val textView = MuxTextView(context)
        textView.setMuxFont(navAction.fontRes)
        textView.setTextColor(navAction.color)
        textView.gravity = Gravity.CENTER
        textView.applyMargins(navAction.paddingStart, end = navAction.paddingEnd)
        textView.maxWidth = navAction.maxWidth
        textView.maxLines = navAction.maxLines
        textView.ellipsize = navAction.ellipsize

        // A multi-line text action overrides navAction.color with the bar's textColor and gets no
        // click listener, so only single-line text actions respond to taps.
        if (!navAction.isSingleLine) {
            textView.setTextColor(textColor)
        } else {
            textView.setOnClickListener {
                navAction.listener?.onClick()
            }
        }

        // Empty or null content leaves the text unset.
        if (!TextUtils.isEmpty(navAction.content)) {
            textView.text = navAction.content
        }

        // The height is a fixed 40dp converted with the system display metrics rather than the
        // context's; at a density of 3.0 this is 120 px, while the width wraps the content.
        textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics).roundFloatToInt()).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        return textView
    }

    // Returns null when the action has neither an icon nor an icon resource
    private fun createIconView(iconAction: ActionBuilder, start: Boolean): MuxIconView? {
        // -1 marks "no resource", so an action with neither an icon object nor a resource produces
        // no view and is skipped by its caller.
        if (iconAction.iconRes == -1 && iconAction.icon == null) {
            return null
        }
        val iconView = MuxIconView(context)
        // A disabled action still shows but gets no click listener.
        if (iconAction.isEnabled()) {
            iconView.setOnClickListener {
                iconAction.listener?.onClick()
            }
        }
        iconView.visibility = if (iconAction.isVisible()) VISIBLE else GONE

        val iconParamSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics).roundFloatToInt()
        iconView.layoutParams = LinearLayout.LayoutParams(iconParamSize, iconParamSize)
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundFloatToInt()

        // A supplied icon only takes the 24dp default for a negative width or height, so explicit
        // sizes win. An icon is built from iconRes with the bar's iconColor only when no icon
        // object exists. At density 2.0 the touch box is 80 px and the icon is 48 px.
        iconAction.icon?.apply {
            if (width < 0) width = iconSize
            if (height < 0) height = iconSize
            iconView.setMuxIcon(this)
        } ?: run {
            if (iconAction.iconRes != -1) {
                iconView.setMuxIcon(
                    muxIcon {
                        iconRes = iconAction.iconRes
                        tintColor = iconColor
                        width = iconSize
                        height = iconSize
                    }
                )
            }
        }
        return iconView
    }

    private fun createCustomView(navAction: ViewItem, start: Boolean): View? {
        return navAction.createView(context)
    }

    private fun bindCenterAction(centerAction: ListItemBuilder?) {
        centerAction ?: return
        // An empty title keeps whatever text the title view already had.
        if (centerAction.title.isNotEmpty()) {
            viewBinding.titleText.text = centerAction.title
        }
        val content = centerAction.subtitle
        if (content.isNotEmpty()) {
            viewBinding.endText.visibility = VISIBLE
            viewBinding.endText.text = content
        } else {
            viewBinding.endText.visibility = GONE

        }

        // The 20dp drawable is placed with absolute left/right slots: on the left in RTL and on
        // the right otherwise, so it always follows the title's reading direction.
        if (centerAction.drawableRes != -1) {
            muxIcon {
                iconRes = centerAction.drawableRes
                tintColor = iconColor
            }.toDrawable(context).apply {
                val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).roundFloatToInt()
                setBounds(0,
                        0,
                        iconSize,
                        iconSize
                )
                if (this@MuxNavBar.isViewRtl()) {
                    viewBinding.titleText.setCompoundDrawables(this, null, null, null)
                } else {
                    viewBinding.titleText.setCompoundDrawables(null, null, this, null)
                }
                // The title's own click listener is set only when a drawable is present; the else
                // branch clears the drawable but not a listener set by an earlier bind.
                viewBinding.titleText.setOnClickListener { centerAction.primaryListener?.onClick() }
            }

        } else {
            viewBinding.titleText.setCompoundDrawables(null, null, null, null)
        }
        // When listener is null, any listener set by an earlier bind stays on the bar.
        if (centerAction.listener != null) {
            // The whole container becomes clickable, and taps less than 300 ms apart are
            // debounced.
            viewBinding.navContainer.setOnClickListener(CenterActionClickListener(300, centerAction))
        }
    }

    fun updateCenterAction(centerAction: ListItemBuilder) {
        navActions.center = centerAction
        bindCenterAction(centerAction)
    }

    private fun addStartView(navAction: ClickableItem) {
        // Text actions follow isAutoWrap, icon actions always get the selectable background, and
        // custom views never do.
        var withAutoBackground = true
        val startActionView = when (navAction) {
            is TextBuilder -> {
                val textView = createTextView(navAction, true)
                withAutoBackground = navAction.isAutoWrap
                textView
            }
            is ActionBuilder -> {
                createIconView(navAction, true)
            }
            is ViewItem -> {
                withAutoBackground = false
                createCustomView(navAction, true)
            }
            else -> {
                // Item types other than the three handled here are dropped without a view.
                null
            }
        }
        startActionView?.apply {
            if (withAutoBackground) {
                background = this@MuxNavBar.context.getSelectableBackground()
            }
            viewBinding.actionContainer.addView(startActionView)
        }
    }

    /**
     * Mirrors addStartView but adds into rightContainer.
     */
    private fun addEndView(navAction: ClickableItem) {
        var withAutoBackground = true
        val endActionView = when (navAction) {
            is TextBuilder -> {
                val textView = createTextView(navAction, false)
                withAutoBackground = navAction.isAutoWrap
                textView
            }
            is ActionBuilder -> {
                createIconView(navAction, false)
            }
            is ViewItem -> {
                withAutoBackground = false
                createCustomView(navAction, false)
            }
            else -> {
                null
            }
        }
        endActionView?.apply {
            if (withAutoBackground) {
                background = this@MuxNavBar.context.getSelectableBackground()
            }
            viewBinding.rightContainer.addView(endActionView)
        }
    }

    fun replaceEndAction(endAction: ClickableItem) {
        // Clearing first leaves the end row holding exactly this one action.
        navActions.endActions.clear()
        addEndAction(endAction)
    }

    /**
     * The setters return this so calls can be chained; the add methods append, so calling them
     * twice accumulates items rather than replacing them.
     */
    class NavActions {
        val startActions = mutableListOf<ClickableItem>()
        val endActions = mutableListOf<ClickableItem>()
        var shown: Boolean = false
        var center: ListItemBuilder? = null

        fun withCenter(action: ListItemBuilder): NavActions {
            this.center = action
            return this
        }

        fun addEndActions(vararg action: ClickableItem): NavActions {
            endActions.addAll(action)
            return this
        }

        fun withShown(b: Boolean): NavActions {
            shown = b
            return this
        }

        fun addStartActions(vararg action: ClickableItem): NavActions {
            startActions.addAll(action)
            return this
        }
    }

    class CenterActionClickListener(delayInterval: Long,
                                    private val centerAction: ListItemBuilder) : DebouncedClickListener(delayInterval) {
        /**
         * centerAction.listener is read at click time, so a listener changed later on the same
         * item is the one that runs; clicks with a null view are ignored.
         */
        override fun onDebouncedClick(v: View?) {
            v?.let {
                centerAction.listener?.onClick()
            }
        }
    }
}
