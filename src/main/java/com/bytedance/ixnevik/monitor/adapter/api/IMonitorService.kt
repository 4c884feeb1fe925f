/*
 * Declares the monitor service: the common init from ICommonService, plus adding and removing
 * MonitorHandler instances.
 */
package com.bytedance.ixnevik.monitor.adapter.api

import com.bytedance.ixnevik.base.ICommonService
import app.config4.HeliosSettings
import app.proxy.CommonProxy
import app.proxy.Task2
import privacy2.MonitorHandler

interface IMonitorService:
  ICommonService<CommonProxy, (() -> HeliosSettings)?, Task2?> {

  fun registerHandler(handler: MonitorHandler)

  fun unregisterHandler(handler: MonitorHandler)
}
