/*
 * Full-screen page that hosts the safe mode prompt. In onCreate it shows a SafeModeDialog whose
 * listener either clears the app cache and finishes, or marks safe mode closed and finishes; it
 * tracks each click and the page show. The page is reached through Launcher.createIntent, which
 * starts it in a fresh task. Each lifecycle callback reports to LifecycleTracker before delegating
 * to the superclass, and onStop routes its super call through the companion helper.
 */
package com.bytedance.i18n.magellan.infra.stability.protector

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import sl.LifecycleTracker
import app.albedor.PageTrackable
import activityconfig.ModuleConfigRegistry
import activityscope.ModuleScope
import pageconfig.PrimaryConfig
import app.protector.ProtectorPrefs as AccountDeleteState
import safemode.CacheCleaner
import safemode.CornerShape
import stabilityres.StabilityStrings
import analytics.events.TrackUtils

/**
 * description:  Safe mode activity，崩溃次数达到阈值时进入此页面。
 *用户可选择清理缓存或关闭。
 */
class SafeModeActivity : AbsActivity(), PageTrackable{

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Positive maps to the dialog's second text view and negative to its third; the dialog
        // dismisses itself after calling either method.
        val listener = object : SafeModeDialog.ActionListener {
            override fun onPositiveClick() {
                TrackUtils.trackClick(this@SafeModeActivity, "clear_cache") {put("popup_name", "safe_mode_popup")}
                clearCache()
            }

            override fun onNegativeClick() {
                TrackUtils.trackClick(this@SafeModeActivity, "close") {put("popup_name", "safe_mode_popup")}
                AccountDeleteState.markSafeModeClosed()
                finish()
                // finish() only schedules teardown, so the activity is still a valid argument for
                // CornerShape.dismiss here.
                CornerShape.dismiss(this@SafeModeActivity)
            }
        }
        val content = resources.getString(StabilityStrings.safeModeContent)
        // The dialog is not cancelable, so one of these two buttons is the only way out of this
        // page.
        SafeModeDialog(content, listener).show(supportFragmentManager, "AppUpgradeDialog")
        TrackUtils.trackPageShow(this, "popup"){addPopupNameParam(this)}
    }
    override fun getPopupId(): String = "safe_mode_page"

    override val configurator: (ModuleConfigRegistry<ModuleScope>) -> Unit
        get() = {
            it.register { createPopupConfig() }
        }

    /**
     * Returns the system bars' config for the page, with a transparent status bar.
     */
    private fun createPopupConfig(): PrimaryConfig {
        val topConfig = PrimaryConfig().apply { setImmersive(true) }
        return topConfig
    }

    private fun addPopupNameParam(params: TrackParams) {
        params.put("popup_name", "safe_mode_popup")
    }

    override fun onDestroy() {
        LifecycleTracker.trackDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.trackPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.trackResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.trackStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.trackStop(this)
        // super.onStop() is not called directly here; dispatchPreDrawIfReady calls it through
        // callSuperOnStop. Android throws if onStop skips the super call, so this line must stay.
        dispatchPreDrawIfReady(this)
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent =
            Intent(context, SafeModeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        fun dispatchPreDrawIfReady(activity: SafeModeActivity) {

            // The superclass onStop runs first, so the pre-draw dispatch below happens on an
            // already stopped activity.
            activity.callSuperOnStop()

            // Only dispatch when the transition crash optimizer has a context
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    // Any throwable from this forced pre-draw pass is swallowed, so onStop still
                    // completes.
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignore
                }
            }
        }
    }

    /**
     * 点击清理缓存按钮之后退出应用
     */
    fun clearCache() {
        // lifecycleScope cancels this coroutine if the activity is destroyed first. Otherwise the
        // cache clear, the CornerShape notice and finish run in that order on the main dispatcher.
        lifecycleScope.launch(ExecutorDispatchers.mainDispatcher) {
            CacheCleaner.clearAppCache(this@SafeModeActivity)
            CornerShape.onCacheCleared(this@SafeModeActivity)
            finish()
        }
    }

    /**
     * Exposes the superclass onStop to the companion, which cannot call super itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }
}
