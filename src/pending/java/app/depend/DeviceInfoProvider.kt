/*
 * Assembles device and region details into a new LinkedHashMap each time deviceInfo is read, so
 * keys keep insertion order. Values may be strings or raw numbers, since the map holds Any?.
 * Region, timezone, benchmark scores and the app context are fetched from ServiceRegistry on every
 * use. Apart from SupportConfig, which is optional, each lookup is forced with !! and throws when
 * its service is absent.
 */
package app.depend

import analytics.events.toInt
import app.benchmark.score.DeviceScores
import app.common.TimezoneNameParam
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.device.DeviceInfoSource
import app.registry.ServiceRegistry
import app.support.SupportConfig
import app.user.IRegionService as RegionService
import com.bytedance.common.utility.ScreenUtils
import dimension.DimensionUtils
import java.util.LinkedHashMap

internal class DeviceInfoProvider : DeviceInfoSource {
    override val deviceInfo: Map<String, Any?>
        get() = LinkedHashMap<String, Any?>().apply {
            // A local test override takes precedence over the current shop region.
            val region = ServiceRegistry.loadOneOrNull(SupportConfig::class.java)

            // If SupportConfig is registered but its title is null, the elvis still falls back to
            // the current region code.
            put(
                "shop_region",
                region?.title
                    ?: ServiceRegistry.loadOne(RegionService::class.java)!!.currentRegion.code
            )
            // The EU flag passes through toInt and then toString, so the value is the string form
            // of an integer, not a boolean. It always reads the current region, even when a
            // SupportConfig title replaced shop_region above.
            put(
                "is_eu",
                ServiceRegistry.loadOne(RegionService::class.java)!!.currentRegion.isEu.toInt()
                    .toString()
            )
            // The timezone is stored as TimezoneNameParam's value with no conversion.
            put("timezone", ServiceRegistry.loadOne(TimezoneNameParam::class.java)!!.value)

            // Each score is looked up from the registry on its own access; all of them throw if
            // DeviceScores is missing.
            put(
                "device_overall_score",
                ServiceRegistry.loadOne(DeviceScores::class.java)!!.overallScore
            )
            put("device_cpu_score", ServiceRegistry.loadOne(DeviceScores::class.java)!!.cpuScore)
            put("device_gpu_score", ServiceRegistry.loadOne(DeviceScores::class.java)!!.gpuScore)
            put(
                "device_memory_score",
                ServiceRegistry.loadOne(DeviceScores::class.java)!!.memoryScore
            )
            put(
                "device_video_score",
                ServiceRegistry.loadOne(DeviceScores::class.java)!!.videoScore
            )
            put("device_io_score", ServiceRegistry.loadOne(DeviceScores::class.java)!!.ioScore)
            put(
                "device_videoplay_score",
                ServiceRegistry.loadOne(DeviceScores::class.java)!!.videoPlaySceneScore
            )
            put(
                "device_videorecord_score",
                ServiceRegistry.loadOne(DeviceScores::class.java)!!.videoRecordSceneScore
            )
            // Levels are stored unchanged next to the raw scores, with whatever type DeviceScores
            // gives them.
            put(
                "device_overall_level",
                ServiceRegistry.loadOne(DeviceScores::class.java)!!.overallLevel
            )
            put(
                "device_videorecord_level",
                ServiceRegistry.loadOne(DeviceScores::class.java)!!.videoRecordLevel
            )

            // The status bar height is sent in dp, converted from pixels with the app context.
            put(
                "status_bar_height",
                DimensionUtils.pxToDp(
                    ServiceRegistry.loadOne(AppContextProvider::class.java)!!.context,
                    ScreenUtils.getStatusBarHeight(
                        ServiceRegistry.loadOne(
                            AppContextProvider::class.java
                        )!!.context
                    )
                )
            )
        }
}
