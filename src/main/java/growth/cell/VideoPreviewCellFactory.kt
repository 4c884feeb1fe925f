/*
 * Builds a video preview item from a server cell's first item, parsing its data JSON into
 * VideoInfo and skipping cells whose video is unusable.
 */
package growth.cell

import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.ordertask.cellitem.VideoCardCell
import app.enums.CellType
import app.section.DynamicListWrapper
import common.AppCell
import diff.DiffableItem
import section.cell.CellFactory
import json.GsonProvider
import json.JsonUtils
import org.json.JSONObject

class VideoPreviewCellFactory : CellFactory {
    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? = cell?.cellItems?.getOrNull(0)?.let {
        val icon = it.icon
        val video = JsonUtils.fromJson(GsonProvider.getDefaultGson(), it.data, VideoInfo::class.java)?.takeIf {
            // A missing address, or a zero width, height or duration, makes the whole factory
            // return null, so no cell is built.
            !it.videoAddress.isNullOrEmpty() && it.videoWidth != 0 && it.videoHeight != 0 && it.videoDuration != 0
        } ?: return null

        // Invalid trackParams JSON gives null trackParams instead of failing the cell, and absent
        // params are parsed as an empty JSON object.
        VideoCellVO(
            videoCover = icon,
            videoInfo = video,
            key = it.key,
            trackParams = runCatching { JSONObject(it.trackParams ?: "{}") }.getOrNull()?.let(JsonUtils::toMap)
        )
    }

    override fun getCellClass(): Class<out PowerCell<*>> = VideoCardCell::class.java
    override fun getType(): CellType = CellType.CELL_TYPE_VIDEO_PREVIEW
}
