/*
 * Shows a tips bar with an optional title, a subtitle that can end in a tappable link with a
 * chevron icon, a leading icon and an optional trailing icon, colored by one of four styles.
 * Content flows from setContent through bindContent, which builds a spannable subtitle and calls
 * refreshContent; that method measures the subtitle with a StaticLayout and, using the shared
 * fields maxLineConfig, styleOverride and expanded, decides the line limit and whether the
 * expand/collapse group shows. Because line counting needs a measured width, refreshContent
 * reposts itself once after layout. The init block must set the line limit and styleOverride
 * before its setContent call, since that call already runs a refresh.
 */
package com.bytedance.i18n.magellan.mux_business.tipsbar

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import res.IconRes
import dimension.DimensionUtils
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.appendIcon
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsToLayout
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTipsBarBinding
import tasks.AsyncTaskRunner
import mux.spans.LinkTextBuilder
import res.ButtonStyleRes
import res.ColorRes
import res.MuxStringIds
import res.Styleable
import ui.drawable2.MuxIconBuilder
import ui.drawable2.MuxIconFactory
import ui.drawable2.MuxShapeScope
import ui.drawable2.ShapeFactory

class MuxTipsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as its parent at construction, so every other member reaches the
     * layout's children through binding.
     */
    val binding = MuxTipsBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Positive line limit for the subtitle, or null for no limit; setMaxLineConfig turns zero and
     * negatives into null, while Int.MAX_VALUE is kept and treated as unlimited by refreshContent.
     */
    private var maxLineConfig: Int? = null
    /**
     * Chooses what happens when the subtitle overflows: 0 ellipsizes, 1 adds the expand/collapse
     * controls, anything else only hides them; null turns the check off. The init block fills it
     * from the same attribute as style, with -1 when absent.
     */
    private var styleOverride: Int? = null

    /**
     * Always ends by setting a line limit and group visibility, so it can follow any content or
     * config change. allowPost bounds the repost: a zero-width pass posts refreshLater, which
     * passes false, so an unmeasured view reposts only once instead of looping.
     */
    private fun refreshContent(allowPost: Boolean = true) {
        // The current pass still runs below with zero width; the posted pass after layout redoes
        // the decision with the real width.
        if (measuredWidth == 0 && allowPost) {
            // Not measured yet: run again once the view has been laid out
            HandlerHook.viewPost(this) { refreshLater() }
        }

        val currentMaxLine = maxLineConfig
        // Overflow handling needs a real limit and a mode; Int.MAX_VALUE, the init default for an
        // absent maxLines attribute, counts as no limit and falls to the final else.
        if (currentMaxLine != null && styleOverride != null && currentMaxLine != Int.MAX_VALUE) {
            // Counts lines of the full text, ignoring the current maxLines, so the result stays
            // the same while expanded. Example: limit 2 and text needing 4 lines gives 4 > 2 and
            // enters this branch; text needing exactly 2 lines goes to the else below.
            if (getContentLineCount() > currentMaxLine) {
                binding.subtitleView.maxLines = currentMaxLine
                when (styleOverride) {
                    // Mode 0 clamps to the limit with an end ellipsis and shows no controls.
                    0 -> {
                        binding.subtitleView.ellipsize = TextUtils.TruncateAt.END
                        binding.group.hide()
                    }
                    1 -> {
                        binding.subtitleView.ellipsize = TextUtils.TruncateAt.END
                        binding.group.show()
                        // Expanded lifts the limit and shows the collapse label with the icon at
                        // 270 degrees; collapsed keeps the limit, the expand label and 90 degrees.
                        // With limit 2, one tap flips expanded and the refresh shows every line.
                        if (expanded) {
                            binding.subtitleView.maxLines = Int.MAX_VALUE
                            binding.textView.text = context.getString(MuxStringIds.collapse)
                            binding.iconView.rotation = 270f
                        } else {
                            binding.subtitleView.maxLines = currentMaxLine
                            binding.textView.text = context.getString(MuxStringIds.expand)
                            binding.iconView.rotation = 90f
                        }
                        // Listeners are set again on every mode 1 refresh; each setOnClickListener
                        // replaces the previous one, so taps do not stack.
                        binding.iconView.setOnClickListener {
                            toggleExpandedOnClick()
                        }
                        binding.textView.setOnClickListener {
                            toggleExpandedOnTitleClick()
                        }
                    }
                    else -> binding.group.hide()
                }
            } else {
                // The text fits, so the controls are hidden; this also resets a maxLines of
                // Int.MAX_VALUE left by an earlier expanded pass.
                binding.subtitleView.maxLines = currentMaxLine
                binding.group.hide()
            }
        } else {
            // A null styleOverride with a set limit still clamps to that limit here, without
            // setting ellipsize; a null or Int.MAX_VALUE limit leaves the subtitle unlimited.
            binding.subtitleView.maxLines = currentMaxLine ?: Int.MAX_VALUE
            binding.group.hide()
        }
    }

    /**
     * Expand state for mode 1; it is not reset when content changes, so new overflowing text set
     * while expanded shows in full.
     */
    private var expanded = false

    /**
     * Posted from refreshContent; passing false stops it from posting again.
     */
    private fun refreshLater() = refreshContent(false)

    /**
     * The icon and label handlers do the same thing: flip the state and refresh right away, the
     * view being measured by then.
     */
    private fun toggleExpandedOnClick() {
        expanded = !expanded
        refreshContent(true)
    }

    private fun toggleExpandedOnTitleClick() {
        expanded = !expanded
        refreshContent(true)
    }

    /**
     * Returns null for a null or empty link so bindContent appends nothing; in that case the bar's
     * click listener is left as it was, so one from an earlier setContent call stays active.
     */
    private fun buildLinkText(linkText: String?, onClickListener: (() -> Unit)?): SpannableStringBuilder? {
        if (linkText.isNullOrEmpty()) return null

        val builder = SpannableStringBuilder()
        val builtText = LinkTextBuilder()
            .setFont(62)
            .setChevron(false)
            .setText(linkText)
            .build(context)
        // The listener goes on the whole bar, not on the link span, so a tap anywhere on the bar
        // runs onClickListener; a null onClickListener still installs a listener that does
        // nothing.
        setOnClickListener {
            runClickAction(onClickListener)
        }
        builder.append(builtText)

        // The chevron is tinted from style at build time, so changing style afterwards leaves it
        // in its old color until setContent runs again.
        val drawable = getLinkSuffixIcon().toAlignedDrawable(context)
        builder.appendIcon(
            text = " ",
            drawable = drawable
        )
        return builder
    }

    private fun runClickAction(onClickListener: (() -> Unit)?) {
        onClickListener?.invoke()
    }

    /**
     * Tint follows the same 0 to 3 mapping as applyStyle; any other style value falls back to the
     * primary text color here, while applyStyle leaves the bar unchanged for such values.
     */
    private fun getLinkSuffixIcon() = MuxIconFactory.createIconBuilder {
        this.setIconRes(IconRes.right_nav)
        this.width = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        this.height = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        this.setTintAttr(
            when (style) {
                0 -> ColorRes.content_text_primary
                1 -> ColorRes.semantic_red
                2 -> ColorRes.semantic_green
                3 -> ColorRes.semantic_blue
                else -> ColorRes.content_text_primary
            }
        )
    }

    /**
     * Lays the whole subtitle out with the view's paint and measured width, independent of its
     * maxLines and ellipsize. Before the first layout measuredWidth is 0, which is why
     * refreshContent reposts itself.
     */
    private fun getContentLineCount(): Int {
        val textView = binding.subtitleView
        val layout = StaticLayout.Builder.obtain(textView.text, 0, textView.length(), textView.paint, textView.measuredWidth).build()
        return layout.lineCount
    }

    /**
     * Sets icon, text colors and background together for styles 0 to 3; other values fall through
     * the when and change nothing. Only style 0 tints the leading icon view; styles 1 and 3 tint
     * through the icon builder, and style 2 sets no tint.
     */
    private fun applyStyle() {
        when (style) {
            0 -> {
                binding.leadingIcon.setMuxIcon(MuxIconFactory.createIconBuilder { applyDefaultIcon(this) })
                binding.leadingIcon.setTintColorRes(ColorRes.content_text_primary)
                binding.subtitleView.setTextColorRes(ColorRes.content_text_primary)
                binding.titleView.setTextColorRes(ColorRes.content_text_primary)
                binding.textView.setTextColorRes(ColorRes.content_text_primary)
                binding.iconView.setTintColorRes(ColorRes.content_text_primary)
                background = ShapeFactory.createShape { applyDefaultShape(this) }.createDrawable(context)
            }
            1 -> {
                binding.leadingIcon.setMuxIcon(MuxIconFactory.createIconBuilder { applyStyle1Icon(this) })
                binding.subtitleView.setTextColorRes(ColorRes.semantic_red)
                binding.titleView.setTextColorRes(ColorRes.semantic_red)
                binding.textView.setTextColorRes(ColorRes.semantic_red)
                binding.iconView.setTintColorRes(ColorRes.semantic_red)
                background = ShapeFactory.createShape { applyStyle1Shape(this) }.createDrawable(context)
            }
            2 -> {
                binding.leadingIcon.setMuxIcon(MuxIconFactory.createIconBuilder { applyStyle2Icon(this) })
                binding.subtitleView.setTextColorRes(ColorRes.semantic_green)
                binding.titleView.setTextColorRes(ColorRes.semantic_green)
                binding.textView.setTextColorRes(ColorRes.semantic_green)
                binding.iconView.setTintColorRes(ColorRes.semantic_green)
                background = ShapeFactory.createShape { applyStyle2Shape(this) }.createDrawable(context)
            }
            3 -> {
                binding.leadingIcon.setMuxIcon(MuxIconFactory.createIconBuilder { applyStyle3Icon(this) })
                binding.subtitleView.setTextColorRes(ColorRes.semantic_blue)
                binding.titleView.setTextColorRes(ColorRes.semantic_blue)
                binding.textView.setTextColorRes(ColorRes.semantic_blue)
                binding.iconView.setTintColorRes(ColorRes.semantic_blue)
                background = ShapeFactory.createShape { applyStyle3Shape(this) }.createDrawable(context)
            }
        }
    }

    /**
     * All four background shapes share this 4dp corner radius and differ only in their color
     * attribute.
     */
    private fun applyDefaultShape(muxShape: MuxShapeScope) {
        muxShape.setSolidColorAttr(ColorRes.block_background)
        muxShape.setCornerRadius(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics())).toFloat())
    }

    /**
     * Styles 1 and 3 reuse the button_error icon tinted red or blue; style 2 uses icon_ok
     * untinted.
     */
    private fun applyStyle1Icon(muxIcon: MuxIconBuilder) {
        muxIcon.setIconRes(ButtonStyleRes.button_error)
        muxIcon.width = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        muxIcon.height = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        muxIcon.setTintAttr(ColorRes.semantic_red)
    }
    private fun applyStyle1Shape(muxShape: MuxShapeScope) {
        muxShape.setSolidColorAttr(ColorRes.semantic_red_bg)
        muxShape.setCornerRadius(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics())).toFloat())
    }

    private fun applyStyle2Icon(muxIcon: MuxIconBuilder) {
        muxIcon.setIconRes(ButtonStyleRes.icon_ok)
        muxIcon.width = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        muxIcon.height = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
    }
    private fun applyStyle2Shape(muxShape: MuxShapeScope) {
        muxShape.setSolidColorAttr(ColorRes.semantic_green_bg)
        muxShape.setCornerRadius(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics())).toFloat())
    }

    private fun applyStyle3Icon(muxIcon: MuxIconBuilder) {
        muxIcon.setIconRes(ButtonStyleRes.button_error)
        muxIcon.width = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        muxIcon.height = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        muxIcon.setTintAttr(ColorRes.semantic_blue)
    }
    private fun applyStyle3Shape(muxShape: MuxShapeScope) {
        muxShape.setSolidColorAttr(ColorRes.semantic_blue_bg)
        muxShape.setCornerRadius(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics())).toFloat())
    }

    private fun applyDefaultIcon(muxIcon: MuxIconBuilder) {
        muxIcon.setIconRes(ButtonStyleRes.button_error)
        muxIcon.width = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        muxIcon.height = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
    }

    /**
     * Builds text, a space, then the optional link; without a link the subtitle ends in that
     * space.
     */
    private fun bindContent(text: CharSequence?, linkText: String?, onClickListener: (() -> Unit)?) {
        val builder = SpannableStringBuilder()
        builder.append(text ?: "")
        builder.append(" ")
        // Receives null from buildLinkText when linkText is null or empty.
        AsyncTaskRunner.ifNotNull(buildLinkText(linkText, onClickListener)) { builder.append(it) }
        binding.subtitleView.text = builder
        // Refreshing here re-evaluates overflow whenever the text changes.
        refreshContent(true)
    }


    private fun applyIconRes(iconRes: Int, muxIcon: MuxIconBuilder) {
        muxIcon.setIconRes(iconRes)
        muxIcon.width = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        muxIcon.height = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
    }

    /**
     * Overrides the leading icon chosen by applyStyle; a later style assignment of 0 to 3 puts the
     * style's icon back.
     */
    fun setIconRes(iconResId: Int) {
        binding.leadingIcon.setMuxIcon(MuxIconFactory.createIconBuilder { applyIconRes(iconResId, this) })
    }

    /**
     * Keeps only positive limits: 3 stays 3, while 0, -1 and null all become null, meaning no
     * limit.
     */
    private fun setMaxLineConfig(value: Int?) {
        maxLineConfig = if ((value ?: -1) <= 0) {
            null
        } else {
            value
        }
    }

    /**
     * maxLine 0 or below removes the limit and style picks the overflow mode; the refresh applies
     * both at once. The style argument only sets styleOverride, so colors still come from the
     * style property.
     */
    fun setMaxLinesAndStyle(maxLine: Int, style: Int?) {
        setMaxLineConfig(maxLine)
        this.styleOverride = style
        refreshContent(true)
    }

    /**
     * Blank text, such as spaces only, hides the title just like null; the old text stays in the
     * hidden view.
     */
    private fun setTitle(title: CharSequence?) {
        if (title.isNullOrBlank()) {
            binding.titleView.hide()
        } else {
            binding.titleView.show()
            binding.titleView.text = title
        }
    }

    /**
     * The title is reset on every call, so calling with only content hides any earlier title.
     */
    fun setContent(content: String?, title: String? = null, linkText: String? = null, onClickListener: (() -> Unit)? = null) {
        setTitle(title)
        bindContent(content, linkText, onClickListener)
    }

    /**
     * The trailing icon becomes visible when its listener or its icon is set; nothing in this
     * class hides it again.
     */
    fun setRightIconClickListener(l: OnClickListener) {
        binding.trailingIcon.visibility = View.VISIBLE
        binding.trailingIcon.setOnClickListener(l)
    }

    private fun applyRightIconRes(iconRes: Int, muxIcon: MuxIconBuilder) {
        muxIcon.setIconRes(iconRes)
        muxIcon.width = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
        muxIcon.height = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
    }

    fun setRightIconRes(iconResId: Int) {
        binding.trailingIcon.visibility = View.VISIBLE
        binding.trailingIcon.setMuxIcon(MuxIconFactory.createIconBuilder { applyRightIconRes(iconResId, this) })
    }

    /**
     * 0: default
     * 1: error
     * 2： success
     * 3： info
     */
    var style: Int = 0
        set(value) {
            // The property initializer sets the field without this setter; only assignments such
            // as the one in init call applyStyle.
            field = value
            applyStyle()
        }

    init {

        setLayoutParams(
            LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Four dp values passed positionally, 12, 7, 12 and 3, converted with the system display
        // metrics; at density 3.0 applyDimension gives 36f, 21f, 36f and 9f before rounding.
        applyMarginsToLayout(
            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.toFloat(), Resources.getSystem().getDisplayMetrics())),
            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.toFloat(), Resources.getSystem().getDisplayMetrics())),
            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.toFloat(), Resources.getSystem().getDisplayMetrics())),
            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.toFloat(), Resources.getSystem().getDisplayMetrics()))
        )

        // Style, the line limit and styleOverride must be set before setContent, whose refresh
        // reads them; recycle comes last because the typed array cannot be read afterwards.
        context.obtainStyledAttributes(attrs, Styleable.MuxTipsBar).apply {
            // Assigning through the setter applies the style-0 look even when the attribute is
            // absent, since getInt returns 0 then.
            style = getInt(Styleable.MuxTipsBar_style, 0)
            setMaxLineConfig(getInt(Styleable.MuxTipsBar_maxLines, Int.MAX_VALUE))
            // Reads the same style attribute again with -1 as default, so a bar declared with
            // style 1 in XML also gets the expand/collapse mode, and one without the attribute
            // only ever hides the controls.
            styleOverride = getInt(Styleable.MuxTipsBar_style, -1)
            // Runs while measuredWidth is still 0, so this refresh reposts itself once.
            setContent(getString(Styleable.MuxTipsBar_tipsContent), getString(Styleable.MuxTipsBar_tipsTitle), null, null)
            recycle()
        }
    }

    /**
     * Lets callers change the subtitle view directly; the refresh afterwards re-evaluates overflow
     * for the text the block left.
     */
    fun setTipsContent(config: MuxTextView.() -> Unit) {
        binding.subtitleView.config()
        refreshContent(true)
    }
}
