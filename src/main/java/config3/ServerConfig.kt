/*
 * Holds one server endpoint's settings. Defaults come from the Endpoint, and the payload limit
 * comes from the SDK's general config.
 */
package config3

import app.compat.CompatHelper
import app.sdk.core.SdkConfig

data class ServerConfig(
    val name: Endpoint,
    val baseUrl: String = name.baseUrl,
    val timeoutInMS: Int = 30000,
    val maxPayloadSizeInBytes: Int? = (SdkConfig.getConfig(ConfigType.GeneralType) as? GeneralConfig)?.serverConfigs?.firstOrNull { it.name == name }?.maxPayloadSizeInBytes,
    val serviceDeferIntervalInSeconds: Int? = name.defaultServiceDeferIntervalInSeconds,
    val apiVersionPathParameter: String? = name.defaultApiVersionPathParameter
) {
    // For example, a config built with serviceDeferIntervalInSeconds = 60 keeps 60 in that field,
    // while this property reads 0.
    val serviceDeferInterval: Int? get() = getServiceDeferIntervalInSeconds(this)

    companion object {
        // Logs the stored interval and always reports 0 instead of it.
        @JvmStatic
        fun getServiceDeferIntervalInSeconds(config: ServerConfig): Int? {
            CompatHelper.logPlain("LancetHook", "getServiceDeferIntervalInSeconds originValue:${config.serviceDeferIntervalInSeconds}")
            return 0
        }
    }
}
