/*
 * Serves the pns_new_arch_engine_experiment flags to callers. getConfig looks up a PnsArchConfig
 * in ExperimentRegistry, and each check reads one flag from that result. The three new-arch checks
 * also require EventPipeline.isEnabled(), while the old-arch checks read their flag alone.
 * isOldCrossControlDisabled returns the inverse of its flag.
 */
package pns.experiment

import com.bytedance.ixnevik.core.event.EventPipeline
import abannotation.ConfigKey
import abannotation.DefaultConfig
import experiment.ExperimentRegistry

@ConfigKey("pns_new_arch_engine_experiment")
object PnsArchExperiment {

    /**
     * Stays null until a lookup returns non-null, so getConfig queries the registry again on every
     * call until then.
     */
    private var cachedConfig: PnsArchConfig? = null

    @DefaultConfig
    private val defaultConfig = PnsArchConfig()

    /**
     * Runs on first access to the object, after defaultConfig is set, so the all-true default is
     * registered before any lookup.
     */
    init {
        ExperimentRegistry.registerDefault("pns_new_arch_engine_experiment", defaultConfig)
    }

    fun isOldCrossControlDisabled(): Boolean {
        return !getConfig().enableOldCrossControl
    }

    fun getConfig(): PnsArchConfig {
        cachedConfig?.let { return it }

        val config =
            ExperimentRegistry.getValue(
                "pns_new_arch_engine_experiment",
                PnsArchConfig::class.java,
                defaultConfig,
            )
        cachedConfig = config
        // A null lookup leaves the cache empty and falls back to the default for this call only.
        return config ?: defaultConfig
    }

    fun isNewArchControlEnabled(): Boolean {
        return EventPipeline.isEnabled() && getConfig().enableNewArchControl
    }

    fun isMelveRenCallbackEnabled(): Boolean {
        return EventPipeline.isEnabled() && getConfig().enableNewArchForMelveRenCallback
    }

    fun isNewArchMonitorEnabled(): Boolean {
        return EventPipeline.isEnabled() && getConfig().enableNewArchMonitor
    }

    fun isOldApmParamsEnabled(): Boolean {
        return getConfig().enableOldApmParams
    }

    fun isOldArchControlEnabled(): Boolean {
        return getConfig().enableOldArchControl
    }

    fun isOldArchMonitorEnabled(): Boolean {
        return getConfig().enableOldArchMonitor
    }

    fun isOldJsbReferEnabled(): Boolean {
        return getConfig().enableOldJsbRefer
    }
    fun isOldPlainHttpEnabled(): Boolean {
        return getConfig().enableOldPlainHttp
    }
}
