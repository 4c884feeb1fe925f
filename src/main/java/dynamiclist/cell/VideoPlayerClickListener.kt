/*
 * Debounced click handler for a task cell video. It logs a "video" click, then opens the router's
 * video_player page with a chosen video URL. The cell button's text, link and name are passed
 * along as the page's action, together with a custom page name and fixed tracking values.
 */
package dynamiclist.cell

import android.view.View
import analytics.events.TrackUtils
import app.cell.SetUpTaskCellVOV5
import app.cell.VideoV5
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter
import org.json.JSONObject
import text.util.ifNull

class VideoPlayerClickListener(
    delayInterval: Long,
    private val host: SetUpTaskCellView2,
    private val cell: SetUpTaskCellVOV5,
    private val video: VideoV5,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        if (view == null) {
            return
        }
        TrackUtils.trackClick(host = host, clickFor = "video")
        // Prefer the 720p rendition, otherwise take the first one
        val videoUrl = video.videoInfo?.firstOrNull { it.definition.contains("720p", ignoreCase = true) }?.url
            ?: video.videoInfo?.firstOrNull().let { if (it != null) it.url else "" }
        val route = SmartRouter.buildRoute(view.context, "ttseller://video_player")
            .withParam("key_extra_need_upload", "1")
            .withParam("key_extra_action_text", cell.button?.text ?: "")
            .withParam("key_extra_action_schema", cell.button?.link ?: "")
            .withParam("action_click_for", cell.button?.name)
            .withParam("custom_page_name", video.customPageName.ifNull("SetUpTaskCellViewV4"))
            .withParam("track_params", JSONObject().apply {
                put("prev_page_name", "home_page")
            }.toString())
            .withParam("url", videoUrl)
        route.open()
    }
}
