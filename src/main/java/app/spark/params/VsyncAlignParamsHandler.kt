/*
 * Logs and reports a vsync_align parameter, then registers a kit init handler that passes the flag
 * into the Lynx config of HybridParams.
 */
package app.spark.params

import app.compat.CompatHelper
import app.dispatch.BaseKit
import app.hybrid.runtime.HybridParams
import app.hybrid.runtime.HybridParamsHost
import app.uri.RouteResolver
import com.bytedance.hybrid.spark.SparkContext
import com.zenlafen.tasm.z0_2

internal class VsyncAlignParamsHandler : SchemaParamsHandler {
    override fun appendParam(sparkContext: SparkContext, key: String, value: String?) {
        CompatHelper.logPlain("ISparkSchemaParamsHandler", "enalbe vsync align $key $value")

        report("VsyncAlignParamsHandler", "vsync_align=$value", RouteResolver.resolveRoute(sparkContext.getFullUrl()))
        // The value is not applied here; it is applied only when the registered handler receives
        // the kit init params.
        sparkContext.withMultiKitInitParamHandler(VsyncInitParamHandler(value))
    }

    fun getName() = "vsync_align"

    internal class VsyncInitParamHandler(private val value: String?) : BaseKit() {

        private fun applyVsync(value: String?, host: z0_2) {
            // Only the exact string "1" gives true; "true", "0" or null all give false.
            host.B0(value == "1")
        }

        override fun handleKitInitParam(kitInitParam: HybridParamsHost) {
            (kitInitParam as? HybridParams)?.applyLynxConfig {
                applyVsync(value, this)
            }
        }
    }
}
