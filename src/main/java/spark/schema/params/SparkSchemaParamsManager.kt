/*
 * Keeps an up-to-date list of schema params configs from app settings and appends the matching
 * parameters to Spark page URIs. init collects settings on a background coroutine and, on each
 * emission, rebuilds paramsList from five experiment keys plus a common key, keeping an experiment
 * only if it merges without conflict with the ones already accepted. appendParams reads that list,
 * marks every contributing settings key as exposed, resolves duplicate parameter keys by list
 * order and passes each parameter to a handler chosen by name.
 */
package spark.schema.params

import android.net.Uri
import app.compat.CompatHelper
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.diagnostics.Ensure
import settingsexposure.ExposedSettingsManager
import app.registry.ServiceRegistry
import app.spark.params.DefaultSchemaParamsHandler
import app.spark.params.SchemaParamsHandler
import app.spark.params.VsyncAlignParamsHandler
import com.bytedance.hybrid.spark.SparkContext
import com.google.gson.Gson
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import seller.settings.SettingsFlowProvider

object SparkSchemaParamsManager {
    /**
     * Written by the settings collector and read by appendParams, possibly on other threads; the
     * whole list is replaced, never modified in place.
     */
    @Volatile
    private var paramsList: List<HybridSchemaParamsConfig> = emptyList()

    /**
     * Parameters whose key equals a handler's getName go to that handler; all others use
     * DefaultSchemaParamsHandler.
     */
    private val handlers = arrayOf(VsyncAlignParamsHandler())

    fun init() {
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(ExecutorDispatchers.backgroundDispatcher) {
            SettingsFlowProvider.settingsState.collect { settingsResponse ->
                val settings: JSONObject? = settingsResponse?.appSettings

                // The list keeps the original configs, not merged ones, so each settingsKey can
                // still be reported as exposed; the merge result only accumulates rules for the
                // next conflict check.
                val list = buildList {
                    val mergedConfigs = listOf(
                        "hybrid_schema_common_experiment_1",
                        "hybrid_schema_common_experiment_2",
                        "hybrid_schema_common_experiment_3",
                        "hybrid_schema_common_experiment_4",
                        "hybrid_schema_common_experiment_5"
                    ).mapNotNull { HybridSchemaParamsConfig.create(it, settings) }

                    if (mergedConfigs.isNotEmpty()) {
                        var firstConfig = mergedConfigs[0]
                        add(firstConfig)

                        for (i in 1 until mergedConfigs.size) {
                            val nextConfig = mergedConfigs[i]
                            CompatHelper.logPlain("SparkSchemaParamsRouter", "start merge $i")
                            // The next experiment is the source and the accumulation so far is the
                            // target; on conflict the experiment is never added and the
                            // accumulation stays as it was.
                            val mergedResult = SchemaParamsMerger.merge(nextConfig, firstConfig)
                            if (mergedResult == null) {
                                Ensure.ensureNotReachHere("schema params config error, find conflict rule at $i. $firstConfig")
                            } else {
                                CompatHelper.logPlain("SparkSchemaParamsRouter", "merge success $i")
                                add(mergedConfigs[i])
                                firstConfig = mergedResult
                            }
                        }
                    }
                    // The common config is appended last without a conflict check, so its values
                    // lose to any experiment's for the same key.
                    HybridSchemaParamsConfig.create("hybrid_schema_common_params_config", settings)?.also { add(it) }
                }
                paramsList = list
                CompatHelper.logPlain("SparkSchemaParamsRouter", "merge result ${Gson().toJson(list)}")
            }
        }
    }

    fun appendParams(uri: Uri, sparkContext: SparkContext) {
        // Pairs each settings key with its matching page params, dropping configs with no match or
        // an unsupported host.
        val exposedConfigs = paramsList.mapNotNull { config ->
            config.getMatchingConfigs(uri)?.takeIf { it.isNotEmpty() }?.let { uri ->
                config.settingsKey to uri
            }
        }

        if (exposedConfigs.isEmpty()) return

        CompatHelper.logPlain(SparkSchemaParamsManager::class.java.simpleName, "append query params $exposedConfigs")

        // Every config that contributed at least one page is marked exposed, even if all its
        // values are later overridden.
        exposedConfigs.map { it.first }.forEach {
            CompatHelper.logPlain(SparkSchemaParamsManager::class.java.simpleName, "$it was exposed")
            ExposedSettingsManager.getInstance(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context
            ).markExposed(it)
        }

        exposedConfigs
            .map { it.second }
            .flatten()
            .fold(mutableMapOf<String, String?>()) { acc, json ->
                json.keys().forEach { key ->
                    val value = json.opt(key)?.toString()
                    // The first non-null value per key wins in paramsList order, e.g. experiment_1
                    // giving a=1 and the common config giving a=2 yields a="1".
                    acc[key] = acc[key] ?: value
                }
                acc
            }.forEach { (key, value) ->
                val handler: SchemaParamsHandler = handlers.find { it.getName() == key } ?: DefaultSchemaParamsHandler()
                // Each distinct key is appended once, with its chosen value.
                handler.appendParam(sparkContext, key, value)
            }
    }
}
