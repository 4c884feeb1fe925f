/*
 * Implements IMonitorService with no behaviour. Handler registration and removal are ignored, and
 * init only writes a plain log line under the monitor tag.
 */
package com.bytedance.ixnevik.monitor.adapter.api

import androidx.annotation.WorkerThread
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import app.compat.CompatHelper
import app.config4.HeliosSettings
import app.proxy.AppInfo
import app.proxy.CommonProxy
import app.proxy.Task2
import privacy2.MonitorHandler

@DowngradeImpl
class MonitorServiceEmptyImpl : IMonitorService {
  /**
   * Handlers are not kept, so nothing registered here ever receives a call from this
   * implementation.
   */
  override fun registerHandler(handler: MonitorHandler) {
  }

  override fun unregisterHandler(handler: MonitorHandler) {
  }
  
  @WorkerThread
  override fun init(
    appInfo: AppInfo,
    proxy: CommonProxy,
    settings: (() -> HeliosSettings)?,
    callback: Task2?
  ) {
    CompatHelper.logPlain("Ixnevik-Monitor", "(Empty)init")
  }
}
