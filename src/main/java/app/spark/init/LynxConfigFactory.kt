/*
 * Builds the Lynx runtime config from the app context. Debug mode follows the local test switch,
 * all global behaviors are added and the props setter check is turned off. An extra init step
 * registers the I18N_TEXT resource provider on the Lynx environment.
 */
package app.spark.init

import app.registry.ServiceRegistry
import app.lynx.starling.LynxStarlingGeckoResourceProvider as StarlingResourceProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.support.SupportConfig
import com.bytedance.i18n.magellan.spark_kit.lynx.Behaviors
import com.zenlafen.tasm.LynxEnv
import devtool.DevtoolProcessor
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import lynx.runtime.LynxRuntimeConfig

/**
 * Creates and returns a fully initialized [LynxRuntimeConfig] expected by the Lynx rendering engine.
 */
internal fun createLynxConfig(): LynxRuntimeConfig {
  val builder = LynxRuntimeConfig.LynxConfigBuilder(ServiceRegistry.first<AppContextProvider>("com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
  builder.setDebugMode(ServiceRegistry.first<SupportConfig>("com/bytedance/i18n/magellan/spark_kit/depend/ISparkLocalTestDepend").isEnabled)
  builder.addDevtoolProcessor(object : DevtoolProcessor {})
  // The lambda runs with the LynxEnv as its receiver, so this is what gets passed on.
  builder.setAdditionInit { addLynxResources(this) }
  builder.addGlobalBehaviors(Behaviors.all())
  builder.setCheckPropsSetter(false)
  return builder.build()
}

/**
 * Registers the I18N_TEXT resource provider on [lynxEnv].
 */
private fun addLynxResources(lynxEnv: LynxEnv) {
  val dispatcher = ExecutorDispatchers.getIoDispatcher()
  // Each call creates a new CoroutineScope on the IO dispatcher for the provider.
  lynxEnv.addResourceProvider(
    "I18N_TEXT",
    StarlingResourceProvider(CoroutineScope(dispatcher))
  )
}
