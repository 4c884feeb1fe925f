/*
 * One banner item for LoopBannerView: bottom title, bottom content and image URLs.
 */
package official.state

import com.bytedance.i18n.magellan.mux_business.banner.LoopBannerView

data class LoopBannerData(
    val bottomTitle: String,
    val bottomContent: String,
    val imageUrl: List<String>
) : LoopBannerView.BannerItem {
}
