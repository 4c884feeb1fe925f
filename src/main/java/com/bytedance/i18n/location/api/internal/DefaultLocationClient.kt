/*
 * Implements LocationClient with fixed answers and the DowngradeImpl annotation: it always reports
 * unavailable and status 0, ignoring the Context.
 */
package com.bytedance.i18n.location.api.internal

import android.content.Context
import com.bytedance.i18n.location.api.LocationClient
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class DefaultLocationClient : LocationClient {
    companion object {}

    override fun isAvailable(): Boolean = false
    override fun getLocationStatus(context: Context): Int = 0
}
