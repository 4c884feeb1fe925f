/*
 * Process-wide entry point that brings up the Lynx environment once and pushes locale changes to
 * Lynx containers. ContainerManager.isOptimizeInitLock() selects the guard for initialization:
 * either this object's monitor through @Synchronized, or a block on ContainerManager.lock.
 * initLynx runs setup only while LynxEnvManager is not ready. Setup checks shouldInit, the Lynx
 * config and the resource config before it registers the reporter and initializes the environment.
 */
package welvefen

import app.concurrent.EventReporter
import app.concurrent.LogLevel
import logging.Logger2
import app.hybrid.kit.KitType
import app.hybrid.kit.KitView
import app.hybrid.kit.LynxConfig
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.ContainerRegistry
import app.hybrid.runtime.WelveFenView
import lynx.runtime.LynxEnvManager
import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.tasm.LynxEnv
import hybrid.schema.KitFactory
import com.zenlafen.tasm.base.TraceEvent
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView
import lynx.runtime.LynxRuntimeConfig

object HybridKit {
  val welveFenProvider: KitFactory<WelveFenView> = WelveFenViewProvider()

  val liteViewProvider: KitFactory<LiteWelveFenView> = LiteWelveFenViewProvider()

  @Synchronized
  private fun initLynxLocked() {
      initLynx()
  }

  /**
   * Shared-lock path, taken when isOptimizeInitLock() returns true.
   */
  private fun initLynxWithMutex() {
    synchronized(ContainerManager.lock) {
        initLynx()
    }
  }

  @Synchronized
  private fun setupHybridContextLocked(hybridContext: HybridContext?) {
      doSetupHybridContext(hybridContext)
  }

  private fun doSetupHybridContextWithMutex(hybridContext: HybridContext?) {
    synchronized(ContainerManager.lock) {
        doSetupHybridContext(hybridContext)
    }
  }

  private fun skipSetup() {
  }

  fun ensureInitialized() {
    if (ContainerManager.isOptimizeInitLock()) {
        initLynxWithMutex()
    } else {
        initLynxLocked()
    }
  }

  /**
   * From ensureInitialized this runs with a lock already held. setupHybridContext then takes the
   * lock chosen by isOptimizeInitLock() again, and JVM monitors are reentrant, so a nested call on
   * the same lock does not block itself.
   */
  fun initLynx() {
    if (!isInitialized()) {
        val start = System.currentTimeMillis()
        setupHybridContext()
        Logger2.logInfo("HybridWelveFen", "HybridKit Init Lynx Finish, cost: ${System.currentTimeMillis() - start}ms")
    }
  }

  fun setupHybridContext(hybridContext: HybridContext? = null) {
      if (ContainerManager.isOptimizeInitLock()) {
          doSetupHybridContextWithMutex(hybridContext)
      } else {
          setupHybridContextLocked(hybridContext)
      }
  }
    
  /**
   * Every failed check returns before the reporter is added, so isInitialized stays false. Only a
   * LynxRuntimeConfig actually initializes LynxEnvManager; another LynxConfig type passes all
   * checks but leaves the environment not ready.
   */
  fun doSetupHybridContext(hybridContext: HybridContext?) {
    if (!ContainerManager.instance.shouldInit(hybridContext)) {
      skipSetup()
      return
    }
    val config: ContainerManager? = ContainerManager.instance
    val lynxConfig: LynxConfig? = config?.lynxConfig
    if (lynxConfig == null) {
      Logger2.log("LynxConfig cannot be null, Please set value by HybridKit.setLynxConfig", LogLevel.E, "HybridWelveFen")
      return
    }
    if (config?.resourceConfig == null) {
        Logger2.log("ResourceConfig cannot be null, Please set value by HybridKit.setResourceConfig", LogLevel.E, "HybridWelveFen")
        return
    }
    EventReporter.addReporter(LynxReporter)
    TraceEvent.beginSection("InitLynx")
    if (lynxConfig is LynxRuntimeConfig) {
        LynxEnvManager.initialize(lynxConfig)
    }
    TraceEvent.endSection("InitLynx")
  }

  /**
   * Readiness comes only from LynxEnvManager, so a skipped or rejected setup leaves this false.
   */
  fun isInitialized() = LynxEnvManager.isReady

  /**
   * Sets the global locale and then sends onLocaleChanged with a one-entry map of the locale to
   * each registered container. Entries that yield no KitView, or a KitView whose type is not LYNX,
   * are skipped. Lynx-typed views are cast to WelveFenView to reach sendGlobalEventToLepus.
   */
  fun updateLocale(locale: String) {
    LynxEnv.inst().setLocale(locale)
        // Only Lynx containers receive the locale change event
        ContainerRegistry.containers.entries.forEach {
                val view = (it.value.get() as? KitView)?.takeIf {
                    it.hybridContext.hybridParams?.type == KitType.LYNX
                } ?: return@forEach
                JavaOnlyMap().apply {
                    put("locale", locale)
                    (view as WelveFenView).sendGlobalEventToLepus("onLocaleChanged", listOf(this))
        }
    }
  }

}
