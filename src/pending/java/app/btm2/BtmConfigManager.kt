/*
 * Holds one shared enabled flag and rule list; loadRules replaces the rules from lazily bound data
 * or from Gson-parsed raw config.
 */
package app.btm2

import app.config.ConfigListener
import app.lazydata.LazyDataManager
import app.page.BtmConfigHolder
import app.log2.PageErrorReporter
import app.settings.RuleList
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.google.gson.Gson

object BtmConfigManager {
    private var registered = false
    private var enabled = true
    private var rules = RuleList()
    private val gson by lazy { Gson() }

    fun isEnabled() = enabled

    fun getRules() = rules

    fun registerListener() {
        // The flag is set even when source is null, so later calls never add a listener.
        if (!registered) {
            BtmConfigHolder.source?.addListener(object : ConfigListener {})
            registered = true
        }
    }

    fun loadRules() {
        if (BtmServiceImpl.openPerfOpt) {
            enabled = false
            rules = LazyDataManager.bindLazyData("btm_pattern_config", rules)
        } else {
            // A null source or rawConfig changes nothing; a parse failure keeps the old rules, but
            // enabled is already false.
            BtmConfigHolder.source?.rawConfig?.let {
                try {
                    enabled = false
                    rules = gson.fromJson(it, RuleList::class.java)
                } catch (e: Exception) {
                    PageErrorReporter.reportError(1005, "")
                }
            }
        }
    }
}
