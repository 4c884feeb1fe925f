/*
 * Deletes the download directory on a background IO coroutine when this startup task runs,
 * locating it through the app context from the service registry.
 */
package com.selralin.seller.business.common_jsb.impl.media

import app.registry.ServiceRegistry
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import app.startup.BaseStartupTask as PhaseProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import executor.ExecutorDispatchers

class ClearDownloadFilesIdleTask : PhaseProvider() {
  /**
   * run returns at once, before the deletion finishes.
   */
  override fun run() {
    // async task
    GlobalScope.launch(ExecutorDispatchers.ioDispatcher()) {
      // Any failure is swallowed, so startup never sees it.
      runCatching {
        val downloadDir =
          DownloadFileMethod.getDownloadDir(
            ServiceRegistry.getService(
              AppContextProvider::class.java,
              "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext()
          )
        // When no directory is returned, nothing is deleted.
        downloadDir?.let { PolarisFileWrapper(it).deleteRecursively() }
      }
    }
  }
}
