/*
 * Acts as a pass-through screen. On creation it builds the app's launch intent, copies the
 * incoming extras onto it and adds a click time and a warm-start flag to the incoming data URI. It
 * then starts that intent and finishes itself whatever happens. Each lifecycle callback reports to
 * LifecycleTracker before the superclass runs. onStop reaches the superclass through
 * forceDrawAfterStop and superOnStop.
 */
package com.selralin.seller.business.push

import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import analytics.events.toInt
import sl.LifecycleTracker

class PushActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)

        super.onCreate(savedInstanceState)

        var launchIntent: Intent? = null
        try {
            // When the package has no launcher entry, this falls back to a bare ACTION_VIEW intent
            // with no component.
            launchIntent = packageManager?.getLaunchIntentForPackage(packageName)
                ?: Intent(Intent.ACTION_VIEW)
            intent?.extras?.let {
                launchIntent!!.putExtras(it)
            }
            val launchUri = intent?.data?.buildUpon()
                ?.appendQueryParameter(
                    "KEY_OF_PUSH_CLICK_TIME",
                    System.currentTimeMillis().toString()
                )
                ?.appendQueryParameter(
                    "KEY_OF_IS_WARM_PUSH",
                    (!isTaskRoot).toInt().toString()
                )
                ?.build()
            launchIntent!!.data = launchUri
            startActivity(launchIntent)
        } catch (e: Exception) {
            logging.Logger2.error("PushActivity", e)
        } finally {
            // Finishing in finally closes this screen even when building or starting the intent
            // throws.
            finish()
        }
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

        // super.onStop is not called directly here; forceDrawAfterStop calls it through
        // superOnStop, so dropping that call would skip the superclass stop.
        forceDrawAfterStop(this)
    }

    // 先执行super.onStop()，EnterTransitionCrashOptimizer持有Context时再手动触发onPreDraw
    fun forceDrawAfterStop(activity: PushActivity) {
        activity.superOnStop()
        EnterTransitionCrashOptimizer.getContext()?.also {
            try {
                // Any failure of the manual pre-draw pass is swallowed so that onStop still
                // completes.
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (throwable: Throwable) {
            }
        }
    }

    /**
     * Exposes super.onStop so that forceDrawAfterStop can call it through the activity reference
     * it receives.
     */
    fun superOnStop() {
        super.onStop()
    }
}
