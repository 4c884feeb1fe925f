/*
 * Contract to open a video viewer on a list of MediaBean videos, starting at startPos.
 */
package gallery.media

import android.content.Context
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import java.util.ArrayList

interface VideoViewerLauncher {
    fun launch(
        context: Context,
        videoBeans: ArrayList<MediaBean.Video>,
        startPos: Int
    )
}
