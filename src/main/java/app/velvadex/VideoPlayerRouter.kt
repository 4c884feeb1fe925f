/*
 * Opens two seller video screens through RouteNavigator. One is a post-video flow gated by a
 * config flag with a caller-supplied fallback. The other is a video player feed that receives its
 * entry params attached to the route.
 */
package app.velvadex

import androidx.fragment.app.FragmentActivity
import router.RouteNavigator
import com.bytedance.router.SmartRoute
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import com.selralin.seller.business.setting.VideoPostOptConfig
import java.net.URLEncoder

object VideoPlayerRouter {

    fun openPostVideoPage(backup: (() -> Unit)?) {
        if (VideoPostOptConfig.fetchPostVideoOpt()) {
            // The target is nested twice. The inner page link is URL-encoded as the web URL's
            // redirect_url, then that whole web URL is encoded again as the app link's redirect
            // value. Each level therefore parses as a single query value. Percent sequences
            // already in the inner link, such as %3A, get escaped again at each level.
            RouteNavigator.open("ttseller://applink?redirect=${URLEncoder.encode("https://www.tiktok.com/?redirect_url=${URLEncoder.encode("sslocal://lynxview/?surl=https%3A%2F%2Flf16-gecko-source.tiktokcdn.com%2Fobj%2Fbyte-gurd-source-sg%2Ftiktok%2Ffe%2Flive%2Ftiktok_live_ecommerce_add_product%2Fpages%2Fadd-product%2Ftemplate.js&hide_status_bar=0&disable_tea_intercept=1&hide_nav_bar=1&use_gecko_first=1&channel=tiktok_live_ecommerce_add_product&use_spark=1&use_bdx=1&dynamic=1&page_mode=anchor&status_bar_color=00000000&show_mask=1&trans_status_bar=1&bundle=pages%2Fadd-product%2Ftemplate.js&enter_method=video&source_page_type=video&enter_from=tiktok_seller&hide_tabbar_when_push=1&source_enter_from=tiktok_seller&immersive_mode=0&custom_creator_key=post_way&show_mask=1&enable_code_cache=1&enable_prefetch=1&post_way=new_video_flow&spark_perf_biz=content_ecommerce&show_mask=1&use_forest=1","UTF-8")}","UTF-8")}")
        } else {
            // A null backup means nothing opens when the flag is off.
            backup?.invoke()
        }
    }

    fun openVideoPlayerFeed(ctx: FragmentActivity, enterParams: VideoPlayerFeedEnterParams) {
        // The trailing lambda runs with the SmartRoute as receiver, so this is the route being
        // built. The params travel under the key video_player_feed_enter_params.
        RouteNavigator.open("ttseller://video_player_feed") { applyEnterParams(enterParams, this) }
    }

    private fun applyEnterParams(params: VideoPlayerFeedEnterParams, smartRoute: SmartRoute) {
        smartRoute.withParam("video_player_feed_enter_params", params)
    }
}
