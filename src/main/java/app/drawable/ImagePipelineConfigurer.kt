/*
 * Adds request listeners and image monitoring to the pipeline builder and decides which monitor
 * events get uploaded. configureImagePipeline, called from FrescoInitializer's config supplier,
 * gathers listeners into a set and installs an event reporter that sends every monitor JSON to
 * reportImageMonitor. That function first hands the JSON to the APM call and then uploads it when
 * sampling allows and either the request hit the network or cache reporting is enabled.
 */
package app.drawable

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting
import com.facebook.imagepipeline.listener.RequestLoggingListener
import com.facebook.imagepipeline.listener.RequestListener
import monitor.DefaultPipelineModule
import monitor.ImageMonitor
import org.json.JSONObject
import com.facebook.imagepipeline.core.ImagePipelineConfig
import zentadex.EventReporterAdapter
import zentadex.MonitorDataResolver
import app.registry.ServiceRegistry
import upload.ImageMonitorUploader
import kotlin.random.Random

private const val EXTRA_EVENT_IMAGE_MONITOR_V2: String = "image_monitor_v2"
private const val FLAG_REQUEST_NETWORK: String = "is_request_network"

fun ImagePipelineConfig.Builder.configureImagePipeline(): ImagePipelineConfig.Builder {
    ImageMonitor.setEnabled(ImageLoadSetting.getImageLoadConfig2().enableCacheReport)
    // A HashSet drops a registered listener that equals one already added.
    val modules: MutableSet<RequestListener> = HashSet()
    modules.add(DefaultPipelineModule())
    val it: Iterator<RequestListener> = ServiceRegistry.iterator(
        RequestListener::class.java,
        "com/facebook/imagepipeline/listener/RequestListener"
    )
    while (it.hasNext()) {
        modules.add(it.next())
    }
    if (
        ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).isDebug()
    ) {
        // Per-request logging is added only in debug builds.
        modules.add(RequestLoggingListener())
    }
    setRequestListeners(modules)
    ImageMonitor.setEventReporter(
        EventReporterAdapter { jsonObject -> handleMonitorJson(jsonObject) }
    )
    ImageMonitor.setDataResolver(MonitorDataResolver)
    return this
}

private fun handleMonitorJson(jsonObject: JSONObject) {
    reportImageMonitor(jsonObject)
}

private fun shouldReportMonitor(): Boolean =
    if (
        ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).isDebug()
    ) {
        true
    } else {
        // nextDouble(1.0) lies in [0, 1), so a sample of 0.1 passes about 10% of events, 0 passes
        // none and 1.0 or more passes all.
        isSampled(ImageLoadSetting.getImageLoadConfig2().imageLoadEventSample)
    }

private fun isSampled(sample: Float): Boolean =
    Random(System.currentTimeMillis()).nextDouble(1.0) < sample

fun reportImageMonitor(jsonObject: JSONObject) {
    // This send happens for every event, before and regardless of the sampling check.
    com.bytedance.apm.c_2.g(EXTRA_EVENT_IMAGE_MONITOR_V2, jsonObject)
    if (
        shouldReportMonitor() &&
        (jsonObject.optBoolean(FLAG_REQUEST_NETWORK) || ImageLoadSetting.getImageLoadConfig2().enableCacheReport)
    ) {
        ImageMonitorUploader(jsonObject).upload()
    }
}
