/*
 * Preload entry point. It returns at once without schema parameters; otherwise it calls
 * PreRequester.create and logs that pre-requesting is disabled, starting no request.
 */
package lynx.ssr

import android.content.Context
import app.compat.CompatHelper
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

object SsrPreloader {

    fun preload(
        context: Context,
        customParams: Map<Any, Map<String, Any>>,
        schemaParams: HybridSchemaParam?,
        hybridContext: HybridContext,
    ) {
        if (schemaParams == null) {
            return
        }
        PreRequester.create()
        CompatHelper.logInfo("LynxSSRPreRequester", "pre request is disabled")
    }
}
