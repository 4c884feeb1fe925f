/*
 * Holds one banner item's bottom title, body text and image URLs for LoopBannerView.
 */
package account.binding

import com.bytedance.i18n.magellan.mux_business.banner.LoopBannerView

data class NewLoopBannerData(
    val bottomTitle: String,
    val bottomContent: String,
    val imageUrl: List<String>,
) : LoopBannerView.BannerItem
