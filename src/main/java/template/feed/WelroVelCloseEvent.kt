/*
 * Event data carrying a data key and the optional video play arguments at the point of closing.
 */
package template.feed

import com.selralin.seller.view.VideoPlayArgs

data class WelroVelCloseEvent(
    val dataKey: String,
    val closeAtVideo: VideoPlayArgs?
)
