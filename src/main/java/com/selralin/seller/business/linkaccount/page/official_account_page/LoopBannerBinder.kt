/*
 * Fills one banner page from a LoopBannerData item. It loads the item's image URL into a Fresco
 * image view and sets the bottom title and content texts. The same placeholder token serves both
 * while the image loads and when loading fails, so a broken URL leaves the placeholder showing.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.view.View
import android.widget.TextView
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.resources3.BackgroundTokens
import app.resources3.ResourceIds
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.i18n.magellan.mux_business.banner.LoopBannerView
import official.state.LoopBannerData

class LoopBannerBinder internal constructor() : LoopBannerView.ItemBinder {
    override fun bind(contentView: View, data: LoopBannerView.BannerItem) {
        // Items that are not LoopBannerData make this cast throw ClassCastException.
        val bannerData = data as LoopBannerData
        // The !! assertions throw if the content view lacks any of the three banner view ids.
        val imageView = contentView.findViewById<FrescoImageView>(ResourceIds.bannerImage)!!
        val titleView: TextView = contentView.findViewById<MuxTextView>(ResourceIds.bannerTitle)!!
        val descView: TextView = contentView.findViewById<MuxTextView>(ResourceIds.bannerDesc)!!
        val builder = ImageOptions.Builder()
        builder.urls(bannerData.imageUrl)
        val placeholder = BackgroundTokens.bannerPlaceholder
        builder.placeholder(placeholder)
        builder.failureImage(placeholder)
        imageView.loadWithOptions(builder.build())
        titleView.text = bannerData.bottomTitle
        descView.text = bannerData.bottomContent
    }
}
