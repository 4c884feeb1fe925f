/*
 * Fills one loop-banner page from a BannerItem: it looks up the image, title and content views
 * inside the page, loads the item's image URL through the Fresco loader, and copies the title and
 * content text. LoopBannerView calls bind for each page it displays, so the work is repeated per
 * bind and keeps no state of its own.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoLoader
import com.bytedance.i18n.magellan.infra.frescosdk.view.ImageBinder
import com.bytedance.i18n.magellan.mux_business.banner.LoopBannerView
import com.selralin.seller.business.linkaccount.viewmodel.BannerItem

class BannerItemBinder internal constructor() : LoopBannerView.ContentBinder {
    override fun bind(contentView: View, data: LoopBannerView.BannerData) {
        // The cast assumes the banner was fed only BannerItem data; any other BannerData subtype
        // throws here before any view is touched.
        val bannerItem = data as BannerItem
        // All three ids must exist in the page layout, because the results are held as non-null
        // views.
        val frescoImageView: FrescoImageView = contentView.findViewById(R.id.loop_banner_image)
        val muxTextView: MuxTextView = contentView.findViewById(R.id.loop_banner_title)
        val muxTextView2: MuxTextView = contentView.findViewById(R.id.loop_banner_content)
        // The bundle is built fresh on each bind, so the image, tag and drawables apply only to
        // this page's image view.
        val loaderBundle = FrescoLoader.LoaderBundle()
        loaderBundle.setLoaderTag("tts_image_loader")
        loaderBundle.setImage(bannerItem.imageUrl)
        // same drawable while loading and on failure
        loaderBundle.setPlaceholder(R.drawable.loop_banner_placeholder)
        loaderBundle.setFailureImage(R.drawable.loop_banner_placeholder)
        ImageBinder.bind(frescoImageView, loaderBundle.build())
        muxTextView.text = bannerItem.title
        muxTextView2.text = bannerItem.content
    }
}
