/*
 * Menu screen whose init wires three buttons from the sandbox_activity_mock layout to start
 * SystemAPIMockActivity, NetworkMockActivity and App2AppMockActivity. Lifecycle callbacks report
 * to LifecycleTracker before the superclass call. onStop flushes pre-draw listeners the same way
 * as the DFID detail screen.
 */
package com.jalnemex.debug.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.jalnemex.debug.R
import sl.LifecycleTracker

class MockActivity : AppCompatActivity() {

    private fun init() {
        // findViewById only finds these ids after setContentView, so init must run after it; the
        // !! throws if an id is absent from the layout.
        findViewById<Button>(R.id.btn_mock_system_api)!!.setOnClickListener {
            startActivity(Intent(this, SystemAPIMockActivity::class.java))
        }

        findViewById<Button>(R.id.btn_mock_network)!!.setOnClickListener {
            startActivity(Intent(this, NetworkMockActivity::class.java))
        }

        findViewById<Button>(R.id.btn_mock_app2app)!!.setOnClickListener {
            startActivity(Intent(this, App2AppMockActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onActivityCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sandbox_activity_mock)
        init()
    }

    override fun onDestroy() {
        LifecycleTracker.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onActivityResumed(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onActivityStarted(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onActivityStopped(this)
        super.onStop()
        // Flush pending pre-draw listeners to avoid enter transition crashes
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // An exception from dispatchOnPreDraw is caught and ignored so it does not escape
            // onStop.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        const val _pnsPageId = "KyohZyAhKjBiLSoxPSJiHELIOSPCZ9BSovIg4wPCw6IDsq"
    }
}
