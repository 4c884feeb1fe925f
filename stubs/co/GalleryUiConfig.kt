// Stand-in for the gallery UI kit's page config (zoom animation on enter and exit, the size badge on video cells, the crop frame's colours): the kit is not here, so the config only keeps the values it is given.
package co

import activityconfig.ModuleConfig
import activityscope.ModuleScope

class GalleryUiConfig : ModuleConfig {
    var zoomAnimate = true
    var videoSizeDecoration = true
    var cropBorderHighlightColor = 0
    var cropBorderNormalColor = 0

    fun enableEnterExitZoomAnimate(enable: Boolean) { zoomAnimate = enable }
    fun enableVideoGalleryImageSizeDecoration(enable: Boolean) { videoSizeDecoration = enable }
    fun cropBorderHighlightColorRes(color: Int) { cropBorderHighlightColor = color }
    fun cropBorderNormalColorRes(color: Int) { cropBorderNormalColor = color }

    override fun apply(scope: ModuleScope) {}
}
