/*
 * Hosts a Spark page whose kit view is paused and resumed with the fragment. close also finishes
 * the host Activity. Back presses are passed to KitViewBackHandler only between onStart and
 * onStop, and b0 returns the flag set through setBackEnabled.
 */
package com.selralin.seller.business.hybrid_tab.utils

import android.app.Activity

import app.registry.ServiceRegistry
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.hybrid.spark.page.SparkView

import app.shop.UserContextProvider
import backpress.KitViewBackHandler

class AuthSparkFragment : SparkFragment() {

    private var backEnabled = false
    private var started = false

    /**
     * Resolved once at construction from the first registered UserContextProvider.
     */
    private var userId: String = ServiceRegistry.first(
        UserContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
    ).userId

    override fun b0(): Boolean {
        return backEnabled
    }

    override fun close() {
        super.close()
        val context = this.context
        // Only an Activity host is finished; a null context or another context type is left alone.
        if (context != null && context is Activity) {
            context.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val sparkView = g0()
        sparkView?.kitView?.pause()
    }

    override fun onResume() {
        super.onResume()
        var sparkView = g0()
        sparkView?.kitView?.resume()

        sparkView = g0()
        val url = sparkView?.getSparkContext()?.url

        sparkView = g0()
        val templateResData = sparkView?.getSparkContext()?.templateResData
        templateResData?.optLong("res_version")
    }

    override fun onStart() {
        super.onStart()
        started = true
    }

    override fun onStop() {
        super.onStop()
        started = false
    }

    fun handleBackPressed(): Boolean {
        // Returns false while not started, so the caller handles the back press itself.
        if (!started) return false
        return KitViewBackHandler.Companion.handleBack(g0()?.kitView,true,false)
    }

    fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
    }
}
