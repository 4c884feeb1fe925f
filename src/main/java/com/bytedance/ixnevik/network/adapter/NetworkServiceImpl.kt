/*
 * Initialises the network component. init logs, stores the app info, proxy and settings supplier
 * in private fields, then passes all four arguments, including the optional callback, to
 * NetworkComponent.init.
 */
package com.bytedance.ixnevik.network.adapter

import androidx.annotation.WorkerThread
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.ixnevik.network.adapter.api.INetworkService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import app.compat.CompatHelper
import app.config4.HeliosSettings
import app.proxy.AppInfo
import app.proxy.CommonProxy
import app.proxy.Task2

@ServiceImpl
class NetworkServiceImpl : INetworkService {

  private val tag = "NetworkServiceImpl"

  @WorkerThread
  override fun init(
    appInfo: AppInfo,
    proxy: CommonProxy,
    settings: (() -> HeliosSettings)?,
    callback: Task2?
  ) {
    CompatHelper.logPlain("Ixnevik-Network", "init")
    this.appInfo = appInfo
    this.proxy = proxy
    this.settings = settings
    NetworkComponent.init(appInfo, proxy, settings, callback)
  }

  /**
   * These are declared after init but are set to null at construction. They hold values only once
   * init has run.
   */
  private var appInfo: AppInfo? = null
  private var proxy: CommonProxy? = null
  private var settings: (() -> HeliosSettings)? = null
}
