/*
 * Shared constants: a log tag, the extra-data key for engine error codes, and negative codes for
 * failed runtime startup.
 */
package com.bytedance.lynx.hybrid.jsruntime

class SparkLynxJSRuntimeConstants {

    companion object {
        const val LYNX_ERR_CODE = "lynx_error_code"

        internal const val RUNTIME_TAG = "SPARK_LYNX_JS_RUNTIME"

    }

    object ErrorCode {

        const val START_LYNX_RUNTIME_FAILED = -4

        const val NO_DATA_SOURCE = -100

    }

}
