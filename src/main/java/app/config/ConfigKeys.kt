package app.config

import com.ss.android.common.applog.AppLogCommonParams

/** The level of the analytics SDK's common params that the app's requests carry. */
object ConfigKeys {
    val COMMON_PARAMS_CONFIG = AppLogCommonParams.Level.L1
}
