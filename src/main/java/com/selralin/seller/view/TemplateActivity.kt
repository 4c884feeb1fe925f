/*
 * Builds its page in code: a navigation bar with a title and a back action sits above a frame that
 * hosts TemplateFragment, which receives the activity's intent extras as its arguments. A
 * recreated instance with saved state finishes at once instead of rebuilding. Each lifecycle
 * callback reports to LifecycleTracker before calling super.
 */
package com.selralin.seller.view

import sl.LifecycleTracker
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import resources.ColorResources
import templateres.IdResources
import templateres.NavStyleTokens
import app.res.StringResources

class TemplateActivity : AbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onActivityCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        // On restore the screen closes, so setupLayout and the fragment transaction run only on a
        // fresh launch.
        if (savedInstanceState != null) {
            finish()
            return
        }

        setupLayout()
    }

    @SuppressLint("CommitTransaction")
    private fun setupLayout() {
        val rootContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            fitsSystemWindows = true
            // Falls back to white when the colour cannot be resolved.
            setBackgroundColor(MuxResourceUtils.resolveColor(context, ColorResources.pageBackground) ?: Color.WHITE)
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        val navBar = MuxNavBar(this).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setNavActions(MuxNavBar.NavActions().withCenter(ListItemBuilder().withTitle(getString(StringResources.navTitle))).addStartActions(
                ActionBuilder().setIconRes(NavStyleTokens.backIcon).setOnClickListener {
                    // The back icon goes through the normal back handling.
                    this@TemplateActivity.onBackPressed()
                }
            ))
        }

        rootContainer.addView(navBar)

        val continer = FrameLayout(this).apply {
            // This id must match the container used in the replace call below.
            id = IdResources.fragmentContainer
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        rootContainer.addView(continer)
        setContentView(rootContainer)

        val fragment = TemplateFragment().apply {
            // Every intent extra is forwarded as a fragment argument.
            arguments = this@TemplateActivity.intent.extras
        }

        // commitAllowingStateLoss lets the commit proceed even if state has already been saved.
        supportFragmentManager.beginTransaction().replace(IdResources.fragmentContainer, fragment).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        LifecycleTracker.onActivityDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onActivityPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onActivityResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onActivityStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onActivityStop(this)
        super.onStop()
        // This is the same forced pre-draw pass as in the player activity, and its errors are
        // ignored.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
