package bcm.chain

import bcm.config.BcmConfigManager
import page.chain.PageChain

/** Brings a BCM chain to the domain standard: each node keeps only the registered bcm keys in its page and unit params. */
object ChainDomainChecker {
    fun applyDomainStandard(chain: PageChain) {
        val registered = BcmConfigManager.config.allowlist
        // With no keys registered, every key is accepted (as checkBcmBizAndKey does).
        if (registered.isEmpty()) return
        chain.pages.forEach { node ->
            node.params?.let { params ->
                // Copies, so the pages' live params keep their other keys.
                params.page = params.page?.copy()?.apply { toMap().keys.filter { it !in registered }.forEach { remove(it) } }
                params.unit = params.unit?.copy()?.apply { toMap().keys.filter { it !in registered }.forEach { remove(it) } }
            }
        }
    }
}
