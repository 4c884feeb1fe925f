/*
 * Startup task that wires up the container layer in a fixed order on the calling thread. It first
 * initialises EnvHelper with the app context and then SparkHolder. Only when the local test
 * settings ask for it, it installs environment request headers. It then prepares the container
 * preload service, loads the exposed vid list into VidStore and finally initialises schema params.
 * Every dependency is fetched from ServiceRegistry by interface class plus a path string.
 */
package com.bytedance.i18n.magellan.spark_kit

import app.registry.ServiceRegistry
import app.vids.VidStore
import com.bytedance.i18n.magellan.spark_kit.spark.SparkHolder
import settingsexposure.ExposedSettingsManager
import app.startup.BaseStartupTask
import env.EnvHelper
import com.bytedance.i18n.magellan.spark_kit.pre.ContainerPreLoadOptimizedService
import spark.schema.params.SparkSchemaParamsManager
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.LocalTestDepend
import headers.HeaderUtils

class SparkInitTask : BaseStartupTask() {
    override fun run() {
        EnvHelper.init(true, ServiceRegistry.first(AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
        SparkHolder.init()

        val localTestDepend =
            ServiceRegistry.first(LocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend")
        val localTestState = localTestDepend.getSettings()
        // Headers are installed when either flag is set, so a state with only isPpe true still
        // sends its env value.
        if (localTestState.isEnabled || localTestState.isPpe) {
            applyEnvHeaders(localTestState.env, localTestState.isPpe)
        }

        val service = ServiceRegistry.first(ContainerPreLoadOptimizedService::class.java, "com/bytedance/i18n/magellan/spark_kit/pre/ContainerPreLoadOptimizedService")
        service.prepare()

        // A null setting value gives an empty list; otherwise the string is split on commas, e.g.
        // "12,34" becomes ["12", "34"].
        VidStore.vids = ExposedSettingsManager.getInstance(ServiceRegistry.first(AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context).value()?.split(",") ?: emptyList()

        SparkSchemaParamsManager.init()
    }

    /**
     * X-TT-ENV always carries env, and X-USE-PPE with value 1 is added only when isPpe is true;
     * isPpe is also passed on to setHeaders.
     */
    private fun applyEnvHeaders(env: String, isPpe: Boolean) {
        val headers = HashMap<String, String>()
        headers.put("X-TT-ENV", env)
        if (isPpe) {
            headers.put("X-USE-PPE", "1")
        }
        HeaderUtils.setHeaders(headers, isPpe)
    }
}
