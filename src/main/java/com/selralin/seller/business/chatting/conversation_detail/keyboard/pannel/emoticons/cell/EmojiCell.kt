/*
 * Shows one emoji as a tappable cell in a flexbox-laid-out list. i0 builds a centered 48dp-square
 * text view, and f0 fills it with a CacheItem's emoji and attaches press feedback and a click
 * handler. A click appends the emoji to the activity-scoped keyboard view model and sends a
 * button_click analytics event carrying that emoji.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.ies.powerlist.PowerCell
import com.google.android.flexbox.FlexboxLayoutManager
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import emoticon.CacheItem
import kotlin.math.roundToInt
import analytics.events.EventBuilder
import ui.drawable2.MuxShapeScope
import ui.drawable2.ShapeFactory
import ui.touch.TouchBackgroundListener

internal class EmojiCell : PowerCell<CacheItem>() {

    /**
     * Scoped to the activity, so every cell appends into the one view model the whole screen
     * shares rather than a per-cell instance.
     */
    val keyboardViewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)

    private fun applyCellShape(shape: MuxShapeScope) {
        shape.setSolidColorAttr(com.selralin.seller.R.attr.YDS_BG_SecondaryA)
        // The 8dp radius is converted to pixels with the system display metrics, e.g. 16px at
        // density 2.0.
        shape.setCornerRadius(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
        )
    }

    private fun onItemClick(item: CacheItem, view: View) {
        keyboardViewModel.appendText(item.emoji)
        EventBuilder("button_click")
            .addParam("page_name", "chat_page")
            .addParam("click_for", "emoji")
            .addParam("emoji_type", item.emoji)
            .send()
    }

    override fun i0(parent: ViewGroup): View {
        val context = parent.context
        val emojiText =
            MuxTextView(context).apply {
                setTextSize(24f)
            }
        // The size is in dp and is rounded to whole pixels, e.g. 48 × 2.625 = 126px. The
        // FlexboxLayoutManager params assume the list uses that layout manager.
        val size = 48f
        val layoutParams =
            FlexboxLayoutManager.LayoutParams(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)
                    .roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)
                    .roundToInt()
            )
        emojiText.gravity = Gravity.CENTER
        emojiText.layoutParams = layoutParams
        return emojiText
    }

    /**
     * The cast holds because i0 always returns a MuxTextView. Both listeners are replaced on every
     * bind, so a reused view acts for the item bound last.
     */
    override fun f0(t: CacheItem) {
        (itemView as MuxTextView).text = t.emoji

        // Rounded background shown while the cell is pressed
        val touchDrawable = ShapeFactory.createShape {
            applyCellShape(this)
        }.let {
            val context = itemView.context
            it.createDrawable(context)
        }
        itemView.setOnTouchListener(
            TouchBackgroundListener(
                touchDrawable = touchDrawable,
            )
        )
        itemView.setOnClickListener {
            onItemClick(t, it)
        }
    }
}
