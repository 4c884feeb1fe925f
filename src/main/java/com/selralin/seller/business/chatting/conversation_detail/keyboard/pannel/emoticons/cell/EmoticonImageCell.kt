/*
 * Builds and fills one emoticon cell for a flexbox grid: createView makes a fixed-size frame with
 * a centred image view and keeps that image view in a field, and bindData later loads the
 * sticker's static image into it and sets a click listener. A click sends the sticker's animated
 * URL as a message through the activity-scoped view model and reports a click event. bindData
 * relies on createView having run first; if the image field is still null, only the click is
 * wired.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsToLayout
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.ies.powerlist.PowerCell
import com.google.android.flexbox.FlexboxLayoutManager
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.bytedance.tts.pigeon.model.EmoticonsMessageExtra
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.image3.ImageOptions
import app.image3.loadWithOptions
import dimension.DimensionUtils
import stickeritem.ChainType
import analytics.events.EventBuilder
import com.bytedance.assem.arch.viewModel.VMScope

class EmoticonImageCell : PowerCell<ChainType>() {

    /**
     * Set in createView and read in bindData; it stays null until createView has run.
     */
    private var imageView: FrescoImageView? = null

    // The view model lazy is built according to the scope it is requested in
    val viewModel: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)

    override fun createView(viewGroup: ViewGroup): View {
        val context = viewGroup.context
        val frameLayout = FrameLayout(context)
        val size = 60f
        // 60dp at density 3.0 gives 180px. The system
        // display metrics are used, not the view's context.
        val width = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics))
        val height = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics))
        val layoutParams = FlexboxLayoutManager.LayoutParams(width, height)
        // A basis of 0.25 asks the flexbox layout for a quarter of the line width per cell, so
        // about four cells share a row.
        layoutParams.flexBasisPercent = 0.25f
        frameLayout.layoutParams = layoutParams
        // Only the fourth margin argument is given, 24dp (72px at density 3.0); the others are
        // passed as null.
        frameLayout.applyMarginsToLayout(null, null, null, DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics)), false)
        val frescoImageView = FrescoImageView(viewGroup.context)
        this.imageView = frescoImageView
        // The image uses the same 60dp size as its frame, so it fills the frame.
        val imageWidth = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics))
        val imageHeight = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics))
        val imageLayoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight)
        // The image is centred in its frame.
        imageLayoutParams.gravity = Gravity.CENTER
        frescoImageView.layoutParams = imageLayoutParams
        frameLayout.addView(frescoImageView)
        return frameLayout
    }

    override fun bindData(chainType: ChainType) {
        val sticker = chainType.sticker
        val frescoImageView = this.imageView
        if (frescoImageView != null) {
            // The placeholder is shown until the single static URL loads.
            val options = ImageOptions.ImageOptionsBuilder().apply {
                setGeckoChannel("im_stickers")
                setPlaceholder(ChatResources.stickerPlaceholder)
                setUrls(listOf(chainType.sticker.staticUrl))
            }.build()
            frescoImageView.loadWithOptions(options)
        }
        // Setting the listener on each bind replaces the previous one, so a recycled cell sends
        // the sticker it was last bound to.
        this.itemView.setOnClickListener {
            viewModel.sendMessages(listOf(EmoticonsMessageExtra(chainType.sticker.animateUrl)))
            // The sticker's key is reported as the emoji type.
            EventBuilder("button_click").appendParam("page_name", "chat_page").appendParam("click_for", "emoji")
                .appendParam("emoji_type", sticker.key).report()
        }
    }
}
