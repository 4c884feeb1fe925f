// Stand-in for the Helios SDK's config provider: what the host hands the SDK at init (the hook
// engine, the log sink, the store factory and the app's config).
package helios

import hook.HookEngine
import hook.LogSink
import hook.RepoFactory

interface HeliosConfigProvider {
    fun getHookEngine(): HookEngine

    fun getLogSink(): LogSink

    fun getRepoFactory(): RepoFactory

    fun getConfigDelegate(): HeliosConfigManager.ConfigDelegate
}
