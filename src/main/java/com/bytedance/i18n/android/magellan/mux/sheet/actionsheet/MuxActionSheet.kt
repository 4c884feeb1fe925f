/*
 * Builds a bottom-sheet menu of tappable rows arranged in groups, with an optional title, close
 * icon and cancel row. The Builder fills the private fields of a single MuxActionSheet instance.
 * onCreateView reads those fields once: it resolves style attributes, inflates the title, then
 * inflates each group's rows into one vertical list. Thin dividers go between rows and thick ones
 * between groups and before the cancel row. Rows are described by chainable BaseAction subclasses.
 * After onStart, the sheet's peek height is set to the content height, capped at 73% of the screen
 * height.
 */
package com.bytedance.i18n.android.magellan.mux.sheet.actionsheet

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.sheet.BaseSheet
import com.bytedance.i18n.android.magellan.mux.tools.getSelectableBackground
import com.bytedance.i18n.android.magellan.mux.tools.updateSpacing
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.roundToInt
import resource.DefaultValues
import app.resources.IdRes2
import app.resources3.LayoutRes2
import resources.MuxStyleable

class MuxActionSheet : BaseSheet() {
    /**
     * Literal text; resolveText prefers it over titleRes when both are set.
     */
    private var title: String? = null

    @StringRes
    private var titleRes: Int? = null

    private var cancelText: String? = null

    @StringRes
    private var cancelRes: Int? = null

    /**
     * Assigned only in Builder.build, where it becomes true unless an icon group was added.
     */
    private var showCancel: Boolean = false
    private var smallTitle = false
    private var showCloseIcon = false
    /**
     * Each inner list is one visual group, rendered in insertion order.
     */
    private val actionGroups = ArrayList<List<BaseAction<*>>>()
    /**
     * Any value of 0 or below leaves the title's line count uncapped and without ellipsis.
     */
    private var titleMaxLines = -1

    @Suppress("LocalVariableName")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no attached context the fragment produces no view.
        val context = context ?: return null
        // The small-title flag picks a different default style, and every attribute below is read
        // from it. All reads must happen before recycle() further down, since the array cannot be
        // used after that.
        val typedArray = if (smallTitle) {
            context.obtainStyledAttributes(
                null,
                MuxStyleable.MuxActionSheet,
                DefaultValues.muxActionSheetSmallTitleStyle,
                0
            )
        } else {
            context.obtainStyledAttributes(
                null,
                MuxStyleable.MuxActionSheet,
                DefaultValues.muxActionSheetStyle,
                0
            )
        }
        val title_font = typedArray.getInt(MuxStyleable.MuxActionSheet_titleFont, 0)
        val title_color = typedArray.getInt(MuxStyleable.MuxActionSheet_titleColor, 0)
        val item_normal_text_color = typedArray.getColor(MuxStyleable.MuxActionSheet_itemNormalTextColor, 0)
        val item_variant_1_text_color = typedArray.getColor(MuxStyleable.MuxActionSheet_itemVariant1TextColor, 0)
        val item_variant_2_text_color = typedArray.getColor(MuxStyleable.MuxActionSheet_itemVariant2TextColor, 0)
        val action_font = typedArray.getInt(MuxStyleable.MuxActionSheet_actionFont, 0)
        val action_dividerColor = typedArray.getColor(MuxStyleable.MuxActionSheet_dividerColor, 0)
        val action_groupDividerColor = typedArray.getColor(MuxStyleable.MuxActionSheet_groupDividerColor, 0)
        val action_cancelTextFont = typedArray.getInt(MuxStyleable.MuxActionSheet_cancelTextFont, 0)
        val action_cancelTextColor = typedArray.getInt(MuxStyleable.MuxActionSheet_cancelTextColor, 0)
        val action_cancelText = typedArray.getString(MuxStyleable.MuxActionSheet_cancelText)
        val action_descriptionFont = typedArray.getInt(MuxStyleable.MuxActionSheet_descriptionFont, 0)
        val action_descriptionColor = typedArray.getColor(MuxStyleable.MuxActionSheet_descriptionColor, 0)
        val closeIcon = typedArray.getDrawable(MuxStyleable.MuxActionSheet_closeIcon)
        typedArray.recycle()
        val view = inflater.inflate(LayoutRes2.mux_action_sheet, container, false)
        // Set from the resolved title. It decides whether the list gets top padding (no title) or
        // a top divider (title present), never both.
        var hasTitle = false
        view.requireViewById<MuxTextView>(IdRes2.tv_sheet_title).also { textView ->
            val text = resolveText(context, title, titleRes)
            textView.text = text
            // Empty when both title and titleRes are null, which hides the title view.
            hasTitle = text.isNotEmpty()
            textView.isVisible = hasTitle
            textView.setMuxFont(title_font)
            textView.setTextColor(title_color)
            if (titleMaxLines > 0) {
                textView.maxLines = titleMaxLines
                textView.ellipsize = TextUtils.TruncateAt.END
            }
        }
        view.requireViewById<ImageView>(IdRes2.iv_action_close).also { iv_close ->
            iv_close.setImageDrawable(closeIcon)
            iv_close.setOnClickListener { dismissOnClick() }
            iv_close.isVisible = showCloseIcon
        }
        val lv_actions = view.requireViewById<LinearLayout>(IdRes2.lv_actions)
        // Counts finished groups so a thick divider is placed only between groups. With 3 groups,
        // dividers follow the first and second but not the third.
        var index = 0
        val groupCount = actionGroups.size
        //无标题的话加个顶部间距
        if (!hasTitle) {
            // 8dp is converted with the system display metrics, not the activity's resources.
            lv_actions.updateSpacing(
                top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            )
        }
        //顶部的分割线
        if (hasTitle) {
            addDivider(
                lv_actions,
                0.5f,
                action_dividerColor
            )
        }
        actionGroups.forEachIndexed { groupIndex, group ->
            group.forEachIndexed { itemIndex, action ->
                val isIconAction = action is IconAction
                // Anything that is not an IconAction uses the text-item layout.
                val layoutRes = when (action) {
                    is IconAction -> LayoutRes2.mux_action_sheet_icon_item
                    is TextAction -> LayoutRes2.mux_action_sheet_text_item
                    else -> LayoutRes2.mux_action_sheet_text_item
                }
                val item =
                    LayoutInflater.from(context).inflate(layoutRes, lv_actions, false)
                item.background = context.getSelectableBackground()
                // The listener receives the clicked row and a dismiss callback. The sheet stays
                // open unless the listener calls that callback. With no listener, tapping does
                // nothing beyond the ripple.
                item.setOnClickListener {
                    action.listener?.invoke(it) {
                        dismissSafely()
                    }
                }
                // Disabled rows take the normal colour. Variant 1 takes the variant-1 colour.
                // Every other variant, including the default 0, takes the variant-2 colour. The
                // choice is also reused to tint icon rows.
                val text_color = when {
                    !action.enabled -> {
                        item_normal_text_color
                    }
                    action.variant == 1 -> {
                        item_variant_1_text_color
                    }
                    else -> {
                        item_variant_2_text_color
                    }
                }
                item.findViewById<MuxTextView>(IdRes2.tv_action_title)
                    ?.also {
                        it.text = resolveText(context, action.text, action.textRes)
                        it.setMuxFont(action_font)
                        it.setTextColor(text_color)
                    }
                // For each icon slot, a resource id wins over its listener. The listener is called
                // only after resetIcon, so the caller fills a cleared view. If neither is set, the
                // slot keeps whatever the inflated layout gives it.
                if (action is IconAction) {
                    val iv_first = item.requireViewById<MuxIconView>(IdRes2.iv_action_first)
                    val iv_second = item.requireViewById<MuxIconView>(IdRes2.iv_action_second)
                    val first_icon: Int? = action.firstIconRes
                    val first_listener = action.firstIconListener
                    val second_icon = action.secondIconRes
                    val second_listener = action.secondIconListener
                    if (first_icon != null) {
                        iv_first.setIconRes(first_icon)
                        iv_first.setTintColor(text_color)
                    } else if (first_listener != null) {
                        iv_first.resetIcon()
                        first_listener(iv_first)
                    }
                    if (second_icon != null) {
                        iv_second.setIconRes(second_icon)
                        iv_second.setTintColor(text_color)
                    } else if (second_listener != null) {
                        iv_second.resetIcon()
                        second_listener(iv_second)
                    }
                } else if (action is TextAction) {
                    val descriptionView = item.requireViewById<MuxTextView>(IdRes2.tv_action_description)
                    val description = resolveText(context, action.description, action.descriptionRes)
                    // An empty resolved description hides the view, so rows without one keep a
                    // single line.
                    if (description.isNotEmpty()) {
                        descriptionView.isVisible = true
                        descriptionView.text = description
                        descriptionView.setMuxFont(action_descriptionFont)
                        descriptionView.setTextColor(action_descriptionColor)
                    } else {
                        descriptionView.isVisible = false
                    }
                }
                lv_actions.addView(item)
                // Thin 0.5dp dividers go between rows, never after a group's last row. Icon rows
                // inset them by 16dp on both sides.
                if (itemIndex < group.size - 1) {
                    val dividerMargin = if (isIconAction) 16f else 0f
                    addDivider(lv_actions, 0.5f, action_dividerColor, dividerMargin)
                }
            }
            index++
            if (index < groupCount) {
                addDivider(lv_actions, 8f, action_groupDividerColor)
            }
        }
        // The cancel row is separated by the same 8dp group divider.
        if (showCancel) {
            addDivider(lv_actions, 8f, action_groupDividerColor)
            // Fallback order: explicit cancelText, then cancelRes, then the style's cancelText,
            // then the platform's cancel string.
            val text = resolveText(context, cancelText, cancelRes).ifEmpty {
                resolveText(context, action_cancelText, android.R.string.cancel)
            }
            LayoutInflater.from(context)
                .inflate(LayoutRes2.mux_action_sheet_text_item, lv_actions, false)
                .also { item ->
                    item.background = context.getSelectableBackground()
                    item.setOnClickListener {
                        // onCancel runs before dismissing, so cancel handling sees the dialog
                        // still showing. Dismissing with state loss allowed avoids an exception if
                        // state was already saved.
                        onCancel(requireDialog())
                        dismissAllowingStateLoss()
                    }
                    item.findViewById<MuxTextView>(IdRes2.tv_action_title)
                        ?.also {
                            it.text = text
                            it.setMuxFont(action_cancelTextFont)
                            it.setTextColor(action_cancelTextColor)
                        }
                    lv_actions.addView(item)
                }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        view?.let {
            // Posting defers the peek height until after layout, when measuredHeight holds the
            // real content height.
            HandlerHook.viewPost(
                it, { applyPeekHeight() }
            )
        }
    }

    private fun applyPeekHeight() {
        val dialogView = view ?: return
        // Relies on the inflated view's parent being the bottom-sheet container.
        // BottomSheetBehavior.from throws if that parent has no bottom-sheet behaviour.
        val bottomSheetView: View = dialogView.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        // Example: on a 2400px-tall screen the cap is 1752px, so a 2000px sheet peeks at 1752px
        // and a 900px one at 900px.
        val maxHeight = (resources.displayMetrics.heightPixels * 0.73).toInt()
        bottomSheetBehavior.peekHeight = dialogView.measuredHeight.coerceAtMost(maxHeight)
    }

    /**
     * Adds a solid coloured strip spanning the parent's width. Height and margin are in dp,
     * converted with system display metrics and rounded to whole pixels.
     */
    private fun addDivider(
        parent: ViewGroup,
        height: Float,
        color: Int,
        margin: Float = 0f,
    ) {
        FrameLayout(parent.context).also { view ->
            val layoutParams = ViewGroup.MarginLayoutParams(
                MATCH_PARENT,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    height,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            )
            // A zero margin leaves the strip edge to edge; a positive one insets both sides
            // equally.
            if (margin > 0) {
                layoutParams.leftMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        margin,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                layoutParams.rightMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        margin,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
            }
            view.setBackgroundColor(color)
            parent.addView(view, layoutParams)
        }
    }

    private fun dismissOnClick() {
        dismiss()
    }

    private fun dismissSafely() {
        dismissAllowingStateLoss()
    }

    /**
     * Returns the literal text if it is non-null, even when empty, otherwise the string resource,
     * otherwise "". Example: (null, null) gives "", and ("", someRes) gives "".
     */
    private fun resolveText(ctx: Context, text: String?, @StringRes textRes: Int?): String {
        return when {
            text != null -> text
            textRes != null -> {
                return ctx.resources.getString(textRes)
            }
            else -> return ""
        }
    }

    /**
     * The self-referencing type parameter lets setters return the concrete subclass for chaining.
     * The unchecked cast holds because each subclass passes itself as T.
     */
    open class BaseAction<T : BaseAction<T>> {
        /**
         * Settable only through the chain methods; read during onCreateView.
         */
        internal var listener: ((view: View, dismiss: () -> Unit) -> Unit)? = null
            private set
        internal var text: String? = null
            private set

        @StringRes
        internal var textRes: Int? = null
            private set
        /**
         * 0 unless set; only 1 maps to its own colour.
         */
        internal var variant = 0
            private set
        /**
         * Only affects the text colour chosen during onCreateView.
         */
        internal var enabled = true
            private set

        @Suppress("UNCHECKED_CAST")
        fun setTextRes(@StringRes stringRes: Int): T {
            textRes = stringRes
            return this as T
        }

        @Suppress("UNCHECKED_CAST")
        fun setVariant(variant: Int): T {
            this.variant = variant
            return this as T
        }

        @Suppress("UNCHECKED_CAST")
        fun setListener(listener: (view: View, dismiss: () -> Unit) -> Unit): T {
            this.listener = listener
            return this as T
        }
    }

    /**
     * Rendered with the text-item layout plus an optional description line under the title.
     */
    class TextAction : BaseAction<TextAction>() {
        internal var description: String? = null
            private set

        @StringRes
        internal var descriptionRes: Int? = null
            private set
    }

    /**
     * Rendered with the icon-item layout, which holds two icon slots, each filled from a resource
     * id or a callback.
     */
    class IconAction : BaseAction<IconAction>() {
        internal var firstIconRes: Int? = null
            private set
        internal var secondIconRes: Int? = null
            private set
        internal var secondIconListener: ((iv: MuxIconView) -> Unit)? = null
            private set
        internal var firstIconListener: ((iv: MuxIconView) -> Unit)? = null
            private set

        /**
         * Also tinted with the row's text colour when rendered.
         */
        fun setFirstIconRes(@DrawableRes @RawRes iconRes: Int): IconAction {
            firstIconRes = iconRes
            return this
        }
    }

    /**
     * Wraps one sheet instance, so calling build twice returns the same object. Group order
     * follows the order of add calls.
     */
    class Builder {
        private val sheet = MuxActionSheet()
        private var hasIconList = false
        fun setTitleRes(@StringRes stringRes: Int): Builder {
            sheet.titleRes = stringRes
            return this
        }

        fun setCancelRes(@StringRes stringRes: Int): Builder {
            sheet.cancelRes = stringRes
            return this
        }

        /**
         * Adding any icon group suppresses the cancel row at build time.
         */
        fun addIconActions(list: List<IconAction>): Builder {
            sheet.actionGroups.add(list)
            hasIconList = true
            return this
        }

        fun setSmallTitle(isSmallTitle: Boolean): Builder {
            sheet.smallTitle = isSmallTitle
            return this
        }

        /**
         * The list is stored as given, not copied.
         */
        fun addTextActionList(list: List<TextAction>): Builder {
            sheet.actionGroups.add(list)
            return this
        }

        fun addTextActions(vararg ags: TextAction): Builder {
            sheet.actionGroups.add(ags.toList())
            return this
        }

        fun build(): MuxActionSheet {
            // Computed here, so the last add call before build decides the cancel row's presence.
            sheet.showCancel = !hasIconList
            return sheet
        }
    }

    companion object
}
