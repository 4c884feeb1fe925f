/*
 * Shows an H5 page in this assem's container when the home state's dominant page has a non-blank
 * action, and removes it otherwise. Each dataWrapper selected from HomeViewModel's state runs the
 * updater, which stores pageUrl and calls showH5Page or hideH5Page. isShown keeps both calls from
 * acting twice in a row. Showing builds a spark context from the URL and the home service key,
 * puts an AuthSparkFragment into the container through the host fragment's child manager, and
 * subscribes to home refresh events, which re-request home data. Hiding and flushSynchronously
 * drop that subscription.
 */
package com.selralin.seller.business.home.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEventBus
import app.home.HomeDataWrapper
import app.home.HomeState
import app.home.HomeTabService as IHomeService
import app.registry.ServiceRegistry
import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.hybrid.spark.o
import com.selralin.seller.business.home.HomeViewModel
import com.selralin.seller.business.hybrid_tab.utils.AuthSparkFragment
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import hybridtab.TabSparkContextFactory as SparkContextFactory

class H5Assem : UIContentAssem() {
    private val viewModel by assemViewModel(HomeViewModel::class, VMScope.Fragment)

    /**
     * While true, a new non-blank URL is ignored, so a changed URL does not reload the page until
     * it has been hidden first.
     */
    private var isShown = false
    /**
     * Tracks the StickyEventBus subscription so subscribe and unsubscribe each run at most once
     * per show/hide cycle.
     */
    private var isRefreshRegistered = false
    private var pageUrl: String? = null

    // 收到首页刷新事件时重新请求首页数据
    private val homePageRefreshSubscriber = object : JsEventListener {
        override fun onEvent(jsEvent: JsNativeEvent) {
            // The data request is launched in lifecycleScope on the main dispatcher.
            lifecycleScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                viewModel.requestHomeData()
            }
        }
    }

    override fun onContainerViewReady(view: View) {
        val updater: (UIContentAssem, HomeDataWrapper) -> Unit = { _, dataWrapper ->
            pageUrl = dataWrapper.data.dominatePage?.action
            if (pageUrl.isNullOrBlank()) {
                hideH5Page()
            } else {
                showH5Page()
            }
        }
        // Runs the updater with each dataWrapper selected from HomeState.
        selectSubscribe(viewModel, HomeState::dataWrapper) { updater(this, it) }
    }

    private fun showH5Page() {
        val containerId = containerView.id
        // Skips when already shown or when the container has no id, because the fragment
        // transaction needs a real container id.
        if (!isShown && containerId != View.NO_ID) {
            // A null pageUrl returns here without showing anything or setting isShown.
            val context = SparkContextFactory.create(
                pageUrl ?: return,
                ServiceRegistry.first(IHomeService::class.java, "com/selralin/seller/business/home/IHomeService").serviceKey,
            )
            o.a.c(context)
            val fragment: Fragment = AuthSparkFragment()
            // Passes the spark context's containerId to the fragment under
            // SparkContextContainerId, reusing any arguments bundle it already has.
            fragment.arguments = (fragment.arguments ?: Bundle()).apply {
                putSerializable("SparkContextContainerId", context.containerId)
            }

            // With no host fragment no transaction runs, yet the container below is still made
            // visible and isShown is set.
            val fragmentManager = AssemActivityUtils.getHostFragment(this)?.childFragmentManager
            // replace swaps out any fragment already in the container, and commitAllowingStateLoss
            // lets the commit go through even after the host's state is saved.
            fragmentManager?.beginTransaction()
                ?.replace(containerId, fragment, FRAGMENT_TAG)
                ?.commitAllowingStateLoss()

            containerView.visibility = View.VISIBLE
            isShown = true

            if (!isRefreshRegistered) {
                StickyEventBus.subscribe(
                    "home_page_refresh_event",
                    homePageRefreshSubscriber
                )
                isRefreshRegistered = true
            }
        }
    }

    private fun hideH5Page() {
        if (isShown) {
            containerView.visibility = View.GONE

            // runCatching keeps a failed removal from skipping the unsubscribe and the reset of
            // isShown below.
            runCatching {
                val fragmentManager = AssemActivityUtils.getHostFragment(this)?.childFragmentManager
                fragmentManager?.findFragmentByTag(FRAGMENT_TAG)?.let {
                    fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }

            if (isRefreshRegistered) {
                StickyEventBus.unsubscribe(
                    "home_page_refresh_event",
                    homePageRefreshSubscriber
                )
                isRefreshRegistered = false
            }

            isShown = false
        }
    }

    /**
     * Drops the refresh subscription on flush. isShown and the fragment are left as they are, so a
     * later showH5Page still skips while isShown is true.
     */
    override fun flushSynchronously() {
        super.flushSynchronously()
        if (isRefreshRegistered) {
            StickyEventBus.unsubscribe(
                "home_page_refresh_event",
                homePageRefreshSubscriber
            )
            isRefreshRegistered = false
        }
    }

    companion object {
        /**
         * Tag used to find the fragment again when hiding.
         */
        private val FRAGMENT_TAG = "home_overlay_h5"
    }
}
