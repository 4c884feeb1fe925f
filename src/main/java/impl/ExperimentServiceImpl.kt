/*
 * Fetches a shop experiment configuration once per login session and answers two feature flags
 * from it. The init block collects the auth status flow on a background dispatcher, and each
 * logged-out emission increments logoutCount and clears config. execute keeps a fetched config
 * only if no logout was counted while its request ran, so a response from the previous session is
 * dropped.
 */
package impl

import im.cs.shop.serv.GetShopExperimentConfigData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pigeon.net.PigeonRepo
import org.json.JSONObject
import app.startup2.AsyncStartupTask
import app.login2.AuthInfoManager
import pigeon.switchflow.PigeonHolder

class ExperimentServiceImpl : AsyncStartupTask {
    init {
        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            AuthInfoManager.authStatusFlow.map { it.hasLogin }.collect(ExperimentConfigCollector())
        }
    }

    private var config: GetShopExperimentConfigData? = null

    /**
     * Compared before and after the request in execute: for example, it starts at 2, a logout
     * during the call makes it 3, and the result is discarded.
     */
    @Volatile
    private var logoutCount = 0

    private inner class ExperimentConfigCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value.not()) {
                logoutCount++
                config = null
            }
        }
    }

    override suspend fun execute() {
        // Only a successful response with code 0 that no logout overtook is cached; any other
        // result leaves config null, so the next call retries.
        if (this.config != null) return
        val startCount = logoutCount
        val config = PigeonRepo.getShopExperimentConfig()
        if (config?.code != null && config.code == 0 && startCount == logoutCount) {
            this.config = config.data
        }
    }

    override fun isEnabled(): Boolean {
        return kotlin.runCatching {
            // A missing config or key parses "{}", whose enable is false, and malformed JSON
            // throws inside runCatching, which also yields false.
            JSONObject(config?.experimentConfig?.get("exp_auto_tagging") ?: "{}").optBoolean("enable")
        }.getOrDefault(false)
    }

    override fun isBlocking(): Boolean {
        return kotlin.runCatching {
            JSONObject(config?.experimentConfig?.get("exp_seller_app_push_optimization") ?: "{}").optBoolean("enable")
        }.getOrDefault(false)
    }
}
