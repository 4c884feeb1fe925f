/*
 * Supplies the power-list library with the host Application by looking up an app-context provider
 * in the service registry and returning that provider's context.
 */
package com.selralin.seller.depends

import android.app.Application
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.ies.powerlist.IPowerContext
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import app.registry.ServiceRegistry
/**
 * Nothing is cached, so each getApplication call queries the registry again, passing both the
 * provider class and its slash-separated class path.
 */
@ServiceImpl
class PowerContextImpl : IPowerContext {

  /**
   * Returns the context of the first registered AppContextProvider.
   */
  override fun getApplication(): Application =
    ServiceRegistry.first(
      AppContextProvider::class.java,
      "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).context

}
