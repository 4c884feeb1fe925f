/*
 * Hosts VideoPlayerTemplateFragment full-screen, passing the launching intent's extras to it as
 * arguments. putVideoArgs is what stores the play args in those extras. Each lifecycle callback
 * reports to LifecycleTracker before the base handling runs. onStop goes through stopAndRedraw,
 * which stops the activity and then may force a pre-draw pass. The configurator registers a page
 * config that makes the page immersive with the default navigation bar color.
 */
package com.selralin.seller.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import sl.LifecycleTracker
import activityscope.ModuleScope as PopupTarget
import pageconfig.PrimaryConfig as StatusBarConfig
import theme.ThemeColors

class VideoPlayerTemplateActivity : AbsAssemActivity() {

    private fun setupPopupRegistrar(registrar: ConfigBuilder<PopupTarget>) {
        registrar.register(this::createPopupConfig)
    }

    private fun createPopupConfig(): TopBarConfig {
        val config = StatusBarConfig()
        config.setImmersive(true)
        config.setNavigationBarColor(ThemeColors.DEFAULT)
        // no title bar: the page config shows none
        return config
    }

    // Stops the activity, then forces a pre-draw pass while the transition crash workaround is active
    fun stopAndRedraw(activity: VideoPlayerTemplateActivity) {
        activity.stopOld()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                // A throw from the forced pre-draw is swallowed, so onStop still completes.
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override val configurator: (ConfigBuilder<PopupTarget>) -> Unit = { setupPopupRegistrar(it) }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        // A recreated instance finishes at once instead of rebuilding its content.
        if (savedInstanceState != null) {
            finish()
            return
        }

        val transaction = supportFragmentManager.beginTransaction()
        val fragment = VideoPlayerTemplateFragment()
        fragment.arguments = intent.extras
        // Allowing state loss lets the commit proceed even after state was saved. If that happens,
        // this transaction is not kept on restore.
        transaction.replace(android.R.id.content, fragment).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // The base onStop runs through stopOld inside stopAndRedraw, after the tracker has been
        // notified.
        stopAndRedraw(this)
    }

    /**
     * Gives stopAndRedraw a way to reach the base onStop on the activity it is passed.
     */
    fun stopOld() {
        super.onStop()
    }

    companion object {

        fun Intent.putVideoArgs(videoArgs: VideoPlayArgs): Intent {
            // Extras holding this key become the fragment's arguments in onCreate. Returning the
            // same intent allows chained calls.
            putExtra("TEMPLATE_PARAMS", videoArgs)
            return this
        }

    }
}
