/*
 * Supplies a fixed AppConfig: four handler instances are created when the object is built, and
 * each getter returns the same instance on every call. It reports itself disabled, under the name
 * "default", with no extra info. The class and its overriding getters are open, so a subclass can
 * replace any of these answers.
 */
package app.defaults

import hybrid.webkit.DefaultHybridHandler
import hybrid.webkit.GlobalPropsHandler
import hybrid.webkit.SafeBrowsingSetup
import hybrid.webkit.TemplateConfigProvider
import service.ResourceHandlerProvider as CallbackConfig
import service.KitViewLifecycleHandler as CpuConfig
import service.GlobalPropsService as DuplicateStrategy
import modules.ExtraInfo
import service.TemplateConfigService as Scheduler
import profiles.AppConfig

open class DefaultConfig : AppConfig {
    private var defaultCallback: CallbackConfig = DefaultHybridHandler()
    private var defaultScheduler: Scheduler = TemplateConfigProvider()
    private var defaultCpu: CpuConfig = SafeBrowsingSetup()
    private var defaultDuplicateStrategy: DuplicateStrategy = GlobalPropsHandler()

    override fun getCpu(): CpuConfig? {
        return defaultCpu
    }

    override fun getCallback(): CallbackConfig? {
        return defaultCallback
    }

    override fun getScheduler(): Scheduler? {
        return defaultScheduler
    }

    override fun getDuplicateConfig(): DuplicateStrategy? {
        return defaultDuplicateStrategy
    }

    /**
     * Callers of getExtra must handle null here.
     */
    override fun getExtra(): ExtraInfo? {
        return null
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun name(): String {
        return "default"
    }
}
