/*
 * Hosts one identity-verification screen per launch. onCreate builds a full-screen white
 * container, and createContentFragment picks the fragment for the intent's "scene" extra and hands
 * it every intent extra as its arguments. A recreated instance finishes instead of restoring
 * itself. Each lifecycle callback reports to LifecycleTracker before calling through, and onCreate
 * and finish pair the enter, stay and exit animations. onStop reaches the platform's onStop only
 * through forcePreDraw and callSuperOnStop.
 */
package com.selralin.seller.business.account.impl.business.identity

import galleryres.AnimRes
import app.resources.ViewIds
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account.impl.business.identity.fragment.CommonVerifyIdentityFragment
import com.selralin.seller.business.account.impl.business.identity.fragment.RiskVerifyIdentityFragment
import com.selralin.seller.business.account.impl.business.identity.fragment.RiskVerifyOtpFragment
import com.selralin.seller.business.account.impl.business.identity.fragment.RiskVerifyOtpFragment2
import com.selralin.seller.business.account.impl.business.identity.fragment.TwoSVSettingVerifyFragment
import app.diagnostics.Ensure
import sl.LifecycleTracker
import app.settings2.SettingsFlag

internal class VerifyActivity : AbsActivity() {

    private fun createContentFragment(): Fragment {
        val scene = intent.getStringExtra("scene")
        // A missing scene (null) or an unknown one reaches the else branch, which reports through
        // Ensure and still falls back to the common fragment, so a fragment is always shown.
        val fragment: Fragment = when (scene) {
            "common_verify_identity" -> CommonVerifyIdentityFragment()
            "risk_2020",
            "risk_2032",
            "risk_2033",
            -> RiskVerifyIdentityFragment()
            "risk_1039" -> if (SettingsFlag.isEnabled()) {
                RiskVerifyOtpFragment2()
            } else {
                RiskVerifyOtpFragment()
            }
            "2sv_setting" -> TwoSVSettingVerifyFragment()
            else -> {
                Ensure.ensureNotReachHere("no content")
                CommonVerifyIdentityFragment()
            }
        }
        // All extras are passed on, so the fragment sees "scene" and every other launch key; with
        // no extras its arguments are null.
        fragment.arguments = intent.extras
        return fragment
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so that the closing animation replaces the default one.
        overridePendingTransition(
            AnimRes.stayAnim,
            AnimRes.exitAnim
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        // After process death or a configuration change, the activity closes instead of rebuilding
        // its fragment from saved state.
        if (savedInstanceState != null) {
            finish()
            return
        }

        overridePendingTransition(AnimRes.enterAnim, AnimRes.stayAnim)

        val root = FrameLayout(this)
        // The fragment transaction below targets this id, so the view must carry it before the
        // replace.
        root.id = ViewIds.containerId
        root.fitsSystemWindows = true
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        root.setBackgroundColor(Color.WHITE)
        setContentView(root)
        val trans = supportFragmentManager.beginTransaction().replace(
            ViewIds.containerId,
            createContentFragment()
        )
        trans.commitAllowingStateLoss()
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

        // super.onStop is still reached, inside forcePreDraw via callSuperOnStop; the platform
        // throws if an activity's onStop never calls super, so this call must stay.
        forcePreDraw(this)
    }

    companion object {

        // Runs the real onStop, then forces a pre-draw pass while the transition crash optimizer is active.
        @JvmStatic
        fun forcePreDraw(activity: VerifyActivity) {
            activity.callSuperOnStop()

            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignore: Throwable) {}
            }
        }

    }

    /**
     * This public bridge lets the companion's forcePreDraw invoke the inherited onStop, which it
     * cannot reach through super itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

}
