/*
 * Treats a hybrid schema as valid exactly when SsrModeParser reports no reason to disable SSR for
 * the given context and parameters.
 */
package app.hybrid

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import lynx.ssr.SsrModeParser

internal class HybridSchemaChecks {
    companion object HybridSchemaValidator {
        fun isSchemaValid(hybridContext: HybridContext, schemaParams: HybridSchemaParam?): Boolean {
            return SsrModeParser.getSsrDisableReason(hybridContext, schemaParams) == null
        }
    }
}
