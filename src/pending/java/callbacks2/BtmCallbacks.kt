/*
 * Registers each newly created activity with BtmSDK when its popup id matches a rule in the BTM
 * pattern settings. The id comes from PageTrackable if the activity implements it, otherwise from
 * PageInfoProvider, otherwise it is an empty string, and BtmRuleMatcher picks the match.
 */
package callbacks2

import action.ActionConfig
import android.app.Activity
import android.os.Bundle
import app.btm3.BtmRuleMatcher
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.i18n.magellan.infra.btm.BtmPatternConfig
import lifecycle.BaseActivityCallbacks
import app.albedor.PageInfoProvider
import app.albedor.PageTrackable
import settings.SettingsManager2
import topbar.TopBarConfig

class BtmCallbacks : BaseActivityCallbacks() {
    private val reportConfig: TopBarConfig = ActionConfig()
    private val config get() = configLazy.value
    private val configLazy = lazy { findConfig(this) }
    override val topBarConfig: TopBarConfig get() = reportConfig

    companion object {
        /**
         * Only an item whose class is exactly ActionConfig is taken from the chain, so subclasses
         * are skipped; failing that it uses topBarConfig, then a fresh default.
         */
        private fun findConfig(callbacks: BtmCallbacks): ActionConfig {
            return (callbacks.chain.items.find {
                it::class.java == ActionConfig::class.java
            } as? ActionConfig) ?: (callbacks.topBarConfig as? ActionConfig
                ?: ActionConfig())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        val popId = if (activity is PageInfoProvider) {
            activity.popupId
        } else ""
        val popupId = if (activity is PageTrackable) {
            activity.popupId
        } else popId
        val btm = BtmRuleMatcher.findBtm(
            popupId,
            SettingsManager2.get(BtmPatternConfig::class.java).getBtmPatternConfig()
        )
        // A null result means no rule matched, and the activity is left unregistered.
        if (btm != null) {
            BtmSDK.registerBtmPageOnCreate(activity, btm, "")
        }
    }
}
