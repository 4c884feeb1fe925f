/*
 * Implements INetworkService with an init that only writes a plain log line. NetworkComponent is
 * never initialised through it.
 */
package com.bytedance.ixnevik.network.adapter.api

import androidx.annotation.WorkerThread
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import app.compat.CompatHelper
import app.config4.HeliosSettings
import app.proxy.AppInfo
import app.proxy.CommonProxy
import app.proxy.Task2

@DowngradeImpl
class NetworkServiceEmptyImpl : INetworkService {
  @WorkerThread
  override fun init(
    appInfo: AppInfo,
    proxy: CommonProxy,
    settings: (() -> HeliosSettings)?,
    callback: Task2?
  ) {
    CompatHelper.logPlain("Ixnevik-Network", "(Empty)init")
  }
}
