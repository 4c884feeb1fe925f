/*
 * Binds one loop-banner page by finding an image view and two text views in the page's content
 * view, then loading the item's image URL and setting its bottom title and content text. The
 * content view must contain all three ids, since each lookup is asserted non-null.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.image3.ImageOptions
import com.bytedance.i18n.magellan.mux_business.banner.LoopBannerView
import app.image3.loadWithOptions
import account.binding.NewLoopBannerData
import res.DrawableRes
import resources.ViewIds

/**
 * Fills one banner page from a NewLoopBannerData; any other item type throws on the cast.
 */
class BannerViewBinder internal constructor() : LoopBannerView.ItemBinder {
    override fun bind(contentView: View, data: LoopBannerView.BannerItem) {
        val bannerItem = data as NewLoopBannerData

        // Each `!!` throws NullPointerException if the page layout lacks that id, so the layout
        // and ViewIds must stay in step.
        val imageView: FrescoImageView = contentView.findViewById<FrescoImageView>(ViewIds.bannerImage)!!
        val headerView: MuxTextView = contentView.findViewById<MuxTextView>(ViewIds.bannerTitle)!!
        val contentTextView: MuxTextView = contentView.findViewById<MuxTextView>(ViewIds.bannerContent)!!

        // The same placeholder drawable is used while loading and on failure, so a broken URL
        // still shows the placeholder rather than an empty image.
        val options = ImageOptions.Builder().apply {
            setGeckoChannel("tts_image_loader")
            setUrls(bannerItem.imageUrl)
            setPlaceholder(DrawableRes.bannerPlaceholder)
            setFailureImage(DrawableRes.bannerPlaceholder)
        }.build()
        imageView.loadWithOptions(options)

        headerView.setText(bannerItem.bottomTitle)
        contentTextView.setText(bannerItem.bottomContent)
    }
}
