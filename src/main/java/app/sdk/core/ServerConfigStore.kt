/*
 * Keeps an in-memory list of server configs, seeded from the general config, and looks them up by
 * endpoint name.
 */
package app.sdk.core

import config3.Endpoint
import config3.GeneralConfig
import config3.ServerConfig

class ServerConfigStore(
    generalConfig: GeneralConfig?
) : SessionStore {

    private var configs: List<ServerConfig>? = generalConfig?.serverConfigs

    override fun save(serverConfigs: List<ServerConfig>) {
        this.configs = serverConfigs
    }

    override fun load(type: Endpoint): ServerConfig {
        // With no match, or no list at all, a new ServerConfig for the endpoint is returned rather
        // than null.
        return (configs?.find { config ->
            config.name == type
        }) ?: ServerConfig(type)
    }

    override fun delete(serverConfig: ServerConfig) {
        // If a config with the same name exists, every match is replaced by the given one.
        // Otherwise the config is appended, or becomes the only entry when the list is null.
        configs.takeIf {
            it?.any { config ->
                config.name == serverConfig.name
            } == true
        }?.map {
            if (it.name == serverConfig.name) serverConfig
            else it
        }?.let {
            configs = it
        }?: run {
          configs?.toMutableList()?.apply {
            add(serverConfig)
          }?.let {
            configs = it
          } ?: run {
            configs = listOf(serverConfig)
          }
        }
    }
}
