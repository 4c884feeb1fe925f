/*
 * Hosts EmailTicketFragment in a full-screen FrameLayout built in code and passes the intent
 * extras on as the fragment's arguments. Each lifecycle callback reports to LifecycleTracker
 * before the superclass runs. In onStop, a pre-draw pass is forced afterwards.
 */
package com.selralin.seller.business.feedback.email_ticket

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import sl.LifecycleTracker
import res.R

class EmailTicketActivity : AbsActivity() {
    /**
     * Wraps super.onStop so that onStop can call it as a separate step before its own extra work.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        setContentView(FrameLayout(this).apply {
            id = R.id.fragment_container
            fitsSystemWindows = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

        // This runs on every onCreate, recreation included, and replaces whatever fragment the
        // container holds. commitAllowingStateLoss does not throw if the state has already been
        // saved.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container, EmailTicketFragment().apply {
                    arguments = intent.extras
                }
            )
            .commitAllowingStateLoss()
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

        superOnStop()
        // A pre-draw dispatch runs only when EnterTransitionCrashOptimizer has a context, and
        // runCatching swallows any exception it throws.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            runCatching { window.decorView.viewTreeObserver.dispatchOnPreDraw() }
        }
    }
}
