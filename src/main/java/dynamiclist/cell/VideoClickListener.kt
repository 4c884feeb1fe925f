/*
 * Opens the video player page when the video card of a set-up task cell is tapped, after
 * debouncing. It first reports a button click named video through the cell view. It then routes to
 * the video_player page, passing the cell button's text, link and name, the video's custom page
 * name, a fixed upload flag, tracking params and the chosen video URL.
 */
package dynamiclist.cell

import android.view.View
import analytics.events.onButtonClickEvent
import app.cell.SetUpTaskCellVOV4
import app.cell.VideoV5 as Video2
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter
import org.json.JSONObject
import text.util.ifNull

internal class VideoClickListener(
    interval: Long,
    private val cellView: SetUpTaskCellView,
    private val data: SetUpTaskCellVOV4,
    private val video: Video2,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        // A null clicked view does nothing.
        v?.let {
            cellView.onButtonClickEvent(
                "video",
            )
            SmartRouter.buildRoute(v.context, "ttseller://video_player")
                .withParam("key_extra_need_upload", "1")
                .withParam("key_extra_action_text", data.button?.text ?: "")
                .withParam("key_extra_action_schema", data.button?.link ?: "")
                .withParam("action_click_for", data.button?.name)
                .withParam("custom_page_name", video.customPageName.ifNull("SetUpTaskCellViewV4"))
                .withParam(
                    "track_params",
                    JSONObject().apply {
                        // The track_params value is a JSON string holding only prev_page_name.
                        put("prev_page_name", "home_page")
                    }.toString(),
                )
                .withParam("url", video.videoInfo?.firstOrNull { it.definition.contains("720p", ignoreCase = true) }?.url ?: video.videoInfo?.firstOrNull()?.url ?: "")
                .open()
        }
    }
}
