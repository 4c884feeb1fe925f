/*
 * Shows text in a subtitle clamped to a line limit with an end ellipsis, and a tap on the
 * container switches between that limit and unlimited lines. The limit is read once in init from
 * an XML attribute (default 4) and captured by the click listener. The expanded flag records which
 * state is shown, and each toggle also swaps the title text and icon. setText and
 * setMovementMethod act on the subtitle directly and leave the expanded state unchanged.
 */
package com.selralin.seller.business.auto_generate.view.components

import android.content.Context
import android.text.TextUtils
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGenerateExpandableTextViewBinding
import ui.drawable2.MuxIconFactory
import res.ColorAttrs
import uires.NavIcons
import res.Strings
import res.Styleable

/**
 * A view holding a text that expands to all its lines or shrinks back to
 * its max line count when being tapped.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = AutoGenerateExpandableTextViewBinding.inflateInto(
        LayoutInflater.from(context),
        this
    )

    /**
     * False while the subtitle is clamped; flipped at the end of each toggle.
     */
    private var expanded = false

    init {
        orientation = VERTICAL

        // Reads the initial text and the max line count from the XML attributes.
        val attrs = context.obtainStyledAttributes(attrs, Styleable.ExpandableTextStyleable)
        val text = attrs.getString(Styleable.ExpandableTextStyleable_text) ?: ""
        val maxLines = attrs.getInteger(Styleable.ExpandableTextStyleable_maxLines, 4)
        // The typed array is recycled only after both values are read, since nothing reads it
        // afterwards.
        attrs.recycle()

        binding.subtitle.text = text
        binding.subtitle.maxLines = maxLines
        binding.subtitle.ellipsize = TextUtils.TruncateAt.END
        binding.container.setOnClickListener { toggle(this, maxLines, context, it) }
    }

    fun setMovementMethod(movementMethod: MovementMethod) {
        binding.subtitle.movementMethod = movementMethod
    }

    fun setText(text: CharSequence) {
        binding.subtitle.text = text
    }

    private fun toggle(
        container: ExpandableTextView,
        maxLines: Int,
        context: Context,
        it: View
    ) {
        // Currently expanded: reapply the original limit and ellipsis, so a 10-line text with the
        // default limit shows 4 lines ending in an ellipsis.
        if (container.expanded) {
            container.binding.subtitle.maxLines = maxLines
            container.binding.subtitle.ellipsize = TextUtils.TruncateAt.END
            container.binding.title.text = context.getString(Strings.collapseText)
            container.binding.icon.setMuxIcon(MuxIconFactory.createIconBuilder {
                iconRes = NavIcons.collapseIcon
                tintColor = MuxResourceUtils.resolveColor(context, ColorAttrs.iconTint)
            })
        } else {
            // Currently clamped: Integer.MAX_VALUE lifts the limit and a null ellipsize stops
            // truncation, so every line shows.
            container.binding.subtitle.maxLines = Integer.MAX_VALUE
            container.binding.subtitle.ellipsize = null
            container.binding.title.text = context.getString(Strings.expandText)
            container.binding.icon.setMuxIcon(MuxIconFactory.createIconBuilder {
                iconRes = NavIcons.expandIcon
                tintColor = MuxResourceUtils.resolveColor(context, ColorAttrs.iconTint)
            })
        }

        // Flipped only after the UI changes so that the branch above reads the state being left.
        container.expanded = !container.expanded
    }
}
