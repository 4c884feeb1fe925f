/*
 * Supplies DefaultSensorClient, a memberless SensorClient implementation annotated with
 * DowngradeImpl.
 */
package com.bytedance.i18n.location.api.internal

import com.bytedance.i18n.location.api.SensorClient
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class DefaultSensorClient : SensorClient
