package app.zalrenex

import abannotation.ConfigKey
import abannotation.DefaultConfig
import app.experiment.ServiceRegistry
import com.bytedance.hybrid.spark.security.web_js.setting.InlineInjectOptSettings

/** The inline script injection's switches, as the experiments give them; all off by default. */
@ConfigKey("spark_inline_inject_opt_config")
object InjectConfigManager {
    @DefaultConfig(isDefault = true)
    private val defaultConfig = InlineInjectOptSettings()

    @JvmStatic
    fun getInlineOptSettings(): InlineInjectOptSettings =
        ServiceRegistry.getStore().get(InjectConfigManager::class.java) ?: defaultConfig
}
