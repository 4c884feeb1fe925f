/*
 * Fills one banner page view from a LoopBannerItem: loads its image into the image view, then sets
 * the title and content text views.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.image3.ImageOptions
import com.bytedance.i18n.magellan.infra.frescosdk.view.load
import com.bytedance.i18n.magellan.mux_business.banner.LoopBannerView
import com.selralin.seller.business.linkaccount.viewmodel.LoopBannerItem

class LoopBannerBinder : LoopBannerView.ViewBinder {
    override fun bindBannerItem(view: View, item: LoopBannerView.BannerData) {
        (item as LoopBannerItem).run {
            view.findViewById<FrescoImageView>(R.id.loop_banner_image).load(
                ImageOptions.build {
                    bizTag("tts_image_loader")
                    // The label makes the item, not the builder lambda's receiver, supply the
                    // image URL.
                    url(this@run.image)
                    placeHolder(R.drawable.placeholder)
                    // The same placeholder drawable is shown while loading and after a failed
                    // load.
                    errorDrawable(R.drawable.placeholder)
                }
            )

            view.findViewById<MuxTextView>(R.id.loop_banner_title).text = title
            view.findViewById<MuxTextView>(R.id.loop_banner_content).text = content
        }
    }
}
