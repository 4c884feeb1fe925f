/*
 * Styles the status and navigation bars of each new activity through ImmersionBarBuilder, using a
 * StatusBarConfig matched by exact class in the chain, or else the shared default.
 */
package callbacks2

import android.app.Activity
import android.os.Bundle
import immersion.ImmersionBarBuilder
import lifecycle.BaseActivityCallbacks
import topbar.TopBarConfig

class StatusBarCallbacks : BaseActivityCallbacks() {
    override val topBarConfig: TopBarConfig
        get() = DefaultStatusBarConfig.defaultConfig

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // The fallback is DefaultStatusBarConfig.defaultConfig, itself a StatusBarConfig, so the
        // let block below runs for every activity.
        val config =
            (chain.items.find { it::class.java == StatusBarConfig::class.java } as? StatusBarConfig)
                ?: (topBarConfig as? StatusBarConfig)
        // Every activity passed here must be a FragmentActivity, or this cast throws.
        val immersionBar =
            ImmersionBarBuilder.forActivity(activity as androidx.fragment.app.FragmentActivity)
        config?.let {
            immersionBar
                .statusBarColorAttr(it.statusBarColor)
                .navigationBarColorAttr(it.navigationBarColor)
                .statusBarDarkFont(it.isDarkFont)
                .navigationBarDarkIcon(it.navigationBarDarkIcon)
                .navigationBarEnabled(it.autoDarkEnable)
            if (it.transparentStatusBar) {
                immersionBar.transparentStatusBar()
            }
            if (it.transparentNavigationBar) {
                immersionBar.transparentNavigationBar()
            }
        }
        immersionBar.apply()
    }

}
