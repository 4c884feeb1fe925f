// Stand-in for the hybrid kit's config profile: one handler per slot, a name and an enabled flag.
package profiles

import modules.ExtraInfo
import service.GlobalPropsService
import service.KitViewLifecycleHandler
import service.ResourceHandlerProvider
import service.TemplateConfigService

interface AppConfig {
    fun getCpu(): KitViewLifecycleHandler?

    fun getCallback(): ResourceHandlerProvider?

    fun getScheduler(): TemplateConfigService?

    fun getDuplicateConfig(): GlobalPropsService?

    fun getExtra(): ExtraInfo?

    fun isEnabled(): Boolean

    fun name(): String
}
