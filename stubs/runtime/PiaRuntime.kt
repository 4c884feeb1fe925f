// Stand-in for the PIA SDK's runtime: the registry of kit configs, by kit name, that PIA pages are served through.
package runtime

import config.KitConfigBuilder
import java.util.concurrent.ConcurrentHashMap

object PiaRuntime {
    val registry: Registry? = Registry()

    class Registry {
        private val kits = ConcurrentHashMap<String, KitConfigBuilder>()

        /** A kit registers under its name; a later config of the same name replaces it. */
        fun register(config: KitConfigBuilder) {
            val name = config.name ?: return
            kits[name] = config
        }

        fun get(name: String): KitConfigBuilder? = kits[name]
    }
}
