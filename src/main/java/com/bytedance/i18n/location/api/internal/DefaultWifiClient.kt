/*
 * Supplies DefaultWifiClient, a memberless WifiClient implementation annotated with DowngradeImpl.
 */
package com.bytedance.i18n.location.api.internal

import com.bytedance.i18n.location.api.WifiClient
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class DefaultWifiClient : WifiClient
