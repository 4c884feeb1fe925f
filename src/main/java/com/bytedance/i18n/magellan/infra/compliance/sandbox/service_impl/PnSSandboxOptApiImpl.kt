/*
 * Keeps sandbox option state in one persistent key-value repo. A one-shot clean-up flag is raised
 * by reset() and reported once by isOptEnabled(), and a cached rule hash is written by setRuleHash
 * and read back by getOptStatus.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.service_impl

import com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class PnSSandboxOptApiImpl : IPnSSandboxOptApi {
    private val repoKey = "pns_sandbox_opt_api_key"
    private val repo = Keva.getRepo(repoKey)

    override fun isOptEnabled(): Boolean {
        // Read-and-clear: after reset() the first call returns true, and later calls return false
        // until reset() runs again.
        val cleanUp = repo.getBoolean("pns_sandbox_clean_up", false)
        if (cleanUp) {
            repo.storeBoolean("pns_sandbox_clean_up", false)
        }
        return cleanUp
    }

    override fun getOptLevel(): Int {
        return 3
    }

    override fun getOptStatus(): String {
        return repo.getString("pns_sandbox_cache_rule_hash", "")
    }

    override fun setRuleHash(ruleHash: String) {
        repo.storeString("pns_sandbox_cache_rule_hash", ruleHash)
    }

    override fun reset() {
        repo.storeBoolean("pns_sandbox_clean_up", true)
    }
}
