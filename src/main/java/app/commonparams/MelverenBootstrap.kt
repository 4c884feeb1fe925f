/*
 * Performs the network stack's startup. initMelveren resolves the application context and plugin
 * services from ServiceRegistry, applies the debug environment and the BOE flag, registers
 * interceptors with ServiceLocator, then starts TTNet with the shared hooks and pre-initializes
 * the Cronet kernel. MelverenInitGate calls it lazily before requests go out.
 */
package app.commonparams

import android.annotation.SuppressLint
import android.app.Application
import com.bytedance.retrofit2.intercept.Interceptor as BizInterceptor
import app.common.TabLanguageProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.LocalTestDepend
import cronet.BoeSupportService
import cronet.CronetPluginService
import app.diagnostics.Ensure
import env.EnvHelper
import hooks.DefaultHookProvider
import baseinterceptor.BaseInterceptor
import interceptor.InitInterceptor
import app.registry.ServiceRegistry
import com.bytedance.ttnet.TTNetInit
import net.evsarix.CachedHookProvider
import net.evsarix.MelveRenProvider
import app.registry.ServiceLocator

@SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
object MelverenBootstrap {
  /**
   * Wraps DefaultHookProvider; its apiHook and monitorHook are the two hooks handed to
   * tryInitMelveRen.
   */
  private val netConfig: CachedHookProvider = CachedHookProvider(DefaultHookProvider())

  private var initialized: Boolean = false
  private var cronetEnabled: Boolean = false

  /**
   * Registers in a fixed order: InitInterceptor first, then each tab from the first
   * TabLanguageProvider, then every BizInterceptor the registry iterator yields, and
   * BaseInterceptor last.
   */
  fun registerInterceptors() {
    ServiceLocator.register(InitInterceptor())
    for (tab in ServiceRegistry.first(
      /* service = */ TabLanguageProvider::class.java,
      /* path = */ "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IInterceptorService"
    ).getTabs()) {
      ServiceLocator.register(tab)
    }
    val iterator = ServiceRegistry.iterator(
      /* service = */ BizInterceptor::class.java,
      /* path = */ "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IBizInterceptor"
    )
    while (iterator.hasNext()) {
      val next = iterator.next()
      ServiceLocator.register(next)
    }
    ServiceLocator.register(BaseInterceptor())
  }

  fun initMelveren() {
    val ctx: Application = ServiceRegistry.first(
      /* service = */
      AppContextProvider::class.java,
      /* path = */
      "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).getContext()



    TTNetInit.setMelveRenDepend(MelveRenProvider())
    cronetEnabled = ServiceRegistry.first(
      /* service = */
      CronetPluginService::class.java,
      /* path = */
      "com/bytedance/cronet_service/ICronetPluginService"
    ).isEnabled()
    val provider: AppContextProvider = ServiceRegistry.first(
      /* service = */ AppContextProvider::class.java,
      /* path = */ "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    )
    // Only debug builds switch TTNet to the DEBUG environment and configure EnvHelper; other
    // builds skip both calls.
    if (provider.isDebugBuild()) {
      TTNetInit.setEnv(TTNetInit.f_2.DEBUG);
      EnvHelper.configure(ctx, true)
    }
    val dependency: LocalTestDepend = ServiceRegistry.first(
      /* service = */
      LocalTestDepend::class.java,
      /* path = */
      "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
    )



    // The BOE flag follows the local test settings: whatever isEnabled reports is passed straight
    // to BoeSupportService.
    val enabled: Boolean = dependency.getSettings().isEnabled
    ServiceRegistry.first(
      /* service = */
      BoeSupportService::class.java,
      /* path = */
      "com/bytedance/cronet_service/IBoeSupportService"
    ).setBoeEnabled(enabled)



    // Interceptors are registered before tryInitMelveRen so they are in place when the network layer
    // starts.
    registerInterceptors()

    TTNetInit.tryInitMelveRen(
      ctx,
      ctx,
      netConfig.apiHook,
      netConfig.monitorHook,
      null,
      true
    )

    // A Cronet pre-init failure is reported through Ensure and swallowed, so startup still
    // completes and initialized is set to true.
    runCatching {
      TTNetInit.preInitCronetKernel()
    }.onFailure { Ensure.reportThrowable(it) }
    initialized = true
  }
}
