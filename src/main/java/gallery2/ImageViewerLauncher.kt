/*
 * Opens the image viewer screen for a list of image URIs: it packs them, with optional titles,
 * into one JSON extra and sends the start position and flags as string extras.
 */
package gallery2

import analytics.events.toInt
import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.magellan.business.gallery.impl.viewer.ImageViewerActivity
import com.google.gson.Gson
import gallery.media.MediaViewerLauncher
import gallery.model.ImageInfo

class ImageViewerLauncher : MediaViewerLauncher {
    override fun start(
        activity: Activity,
        uris: List<String>,
        titles: List<String>?,
        startPosition: Int,
        canDownload: Boolean,
        canDelete: Boolean,
        openSource: String,
    ) {
        // Each URI becomes one image with a single-entry URL list; titles are read by the same
        // index, so a titles list shorter than uris makes get throw.
        val images = uris.mapIndexed { index, uri ->
            ImageInfo(
                urlList = listOf(uri),
                title = titles?.get(index)
            )
        }
        val imageListJson = Gson().toJson(images)
        val intent = Intent(activity, ImageViewerActivity::class.java)
        intent.putExtra("image_list", imageListJson)
        // Every extra is sent as a String, so the receiving screen has to parse the position and
        // flags; canDelete is encoded as "1" or "0".
        intent.putExtra("position", startPosition.toString())
        intent.putExtra("can_download", canDownload.toInt().toString())
        intent.putExtra("can_delete", if (canDelete) "1" else "0")
        intent.putExtra("open_source", openSource)
        activity.startActivity(intent)
    }
}
