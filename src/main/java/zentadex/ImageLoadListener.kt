/*
 * Sends an analytics event for each image load outcome, using the FetchTrace passed as caller
 * context. At submit it keeps the trace and, when the trace's use_gecko extra is true, the start
 * time. Failures always send an event with code -1. A final image sends code 0 only when use_gecko
 * is true.
 */
package zentadex

import android.graphics.drawable.Animatable
import android.os.SystemClock
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import analytics.events.EventBuilder
import app.image3.ImageOptions

class ImageLoadListener(private val imageOptions: ImageOptions): BaseControllerListener<ImageInfo>() {

    private var trace: FetchTrace? = null
    /**
     * Stays 0 unless use_gecko was true at submit, so a failure on any other request reports
     * load_duration as the raw elapsed-realtime value.
     */
    private var loadStartTime = 0L

    override fun onSubmit(id: String?, callerContext: Any?) {
        trace = callerContext as? FetchTrace
        if (trace?.getExtraMap()?.get("use_gecko") == true) {
            loadStartTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        super.onFailure(id, throwable)
        reportLoadEvent(throwable)
    }

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
        if (trace?.getExtraMap()?.get("use_gecko") == true) {
            reportLoadEvent(null)
        }
    }

    private fun reportLoadEvent(throwable: Throwable?) {
        val ev = EventBuilder("rd_app_tts_image_loader")
            .put("code", if (throwable == null) 0 else -1)
            .put("error_reason", throwable?.message)
            .put("load_duration", SystemClock.elapsedRealtime() - loadStartTime)
            .put("image_type", "cloud")
            .put("url", imageOptions.urls?.firstOrNull() ?: imageOptions.uri?.toString())
        (trace?.getExtraMap()?.get(GeckoLogKeys.geckoLogKey) as? Map<*, *>)?.forEach {
            ev.put(it.key as String, it.value)
        }
        ev.send()
    }
}
