/*
 * Base activity for the password-setting screens. It applies light-mode status and navigation
 * bars, inflates one layout, and puts the fragment a subclass builds into its container.
 * Subclasses only supply createFragment, which onCreate calls on every creation.
 */
package com.selralin.seller.business.account.impl.business.password.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.resources4.LayoutIds
import app.resources.StatusColorRes
import app.resources.ViewIds
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import activityconfig.ModuleConfigRegistry
import activityscope.ModuleScope
import pageconfig.PrimaryConfig

abstract class AbsSetPasswordActivity : AbsAssemActivity() {
    // Dark status-bar icons on the page's status-bar colour.
    override val configurator: (ModuleConfigRegistry<ModuleScope>) -> Unit = { registry ->
        registry.register {
            PrimaryConfig().apply {
                setLightMode(true)
                setStatusBarColor(StatusColorRes.statusBarColor)
                setNavigationBarColor(StatusColorRes.statusBarColor)
            }
        }
    }

    /**
     * Called on each onCreate. The returned fragment's arguments are then overwritten with a copy
     * of the intent extras, so any arguments set here are lost.
     */
    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.setPasswordActivity)
        // replace runs even when savedInstanceState is non-null. After recreation, the fragment
        // the FragmentManager restored into the container is swapped for a newly built one.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, createFragment().apply {
                // The fragment gets a copy of the intent extras (none: an empty Bundle), not the intent's own Bundle.
                arguments = Bundle(intent.extras ?: Bundle())
            })
            .commitAllowingStateLoss()
    }
}
