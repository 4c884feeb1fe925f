/*
 * Connects a PowerList container to the home view model. When the container is ready, it gets a
 * state view and a section list wrapper from the service registry, hooks up scroll and frame-rate
 * tracking, and adds a layout listener that reports page end and first frame once children appear.
 * Each dataWrapper emission toggles loading, pushes the sections into the list, and registers
 * subscriptions for error tips and login status. onDestroy releases the state view and detaches
 * the layout listener.
 */
package com.selralin.seller.business.home.ui

import assem.viewmodel.createAssemVMLazy
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import torravan.AssemConfigs
import torravan.AssemScope2 as ScopeFactory
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxErrorTipsView
import com.bytedance.i18n.magellan.spark_kit.pre.ContainerPreLoadOptimizedService
import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.account.service.IAccountService
import app.section.DynamicListWrapper
import app.section.WrapperFactory as IDynamicListService
import app.section.SectionRoutes
import app.home.FirstFrameTracer
import app.home.HomeState
import app.home.HomeStatus
import com.selralin.seller.business.home.HomeViewModel
import executor.ExecutorDispatchers
import app.fps.FpsScrollBinding
import kotlinx.coroutines.launch
import liststate.StateViewController
import app.registry.ServiceRegistry
import app.tracking.PageDurationTimer

class SectionListAssem : UIContentAssem() {

    /**
     * Scoped to the fragment and keyed by "assem_" plus the view model class name.
     */
    private val viewModel: HomeViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, HomeViewModel::class),
        ScopeFactory.FragmentScope, AssemConfigs.shared, { "assem_" + HomeViewModel::class.java.name }, { it }, null, true
    )

    private var dynamicList: DynamicListWrapper? = null
    private var stateView: StateViewController? = null
    private var errorTipsView: MuxErrorTipsView? = null

    /**
     * Global layout fires on every layout pass, so the work is gated on the first child existing
     * and the listener then removes itself, making the reporting happen once.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Runs once the list has actually laid out its first children
        if (powerList.childCount > 0) {
            PageDurationTimer.reportPageEnd(viewModel.hashCode(), "home_page")
            ServiceRegistry.first(ContainerPreLoadOptimizedService::class.java, "com/bytedance/i18n/magellan/spark_kit/pre/ContainerPreLoadOptimizedService").preload("home")

            FirstFrameTracer.onFirstFrame()
            removeLayoutListener()
        }
    }

    private fun removeLayoutListener() {
        powerList.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }
    /**
     * Casts containerView on every access, so the container must be a PowerList or this throws.
     */
    private val powerList get() = containerView as PowerList

    override fun onContainerViewReady(view: View) {
        // The state view and the wrapper come from the same registry service and use the same
        // route, so both act on the same list.
        stateView = ServiceRegistry.first(IDynamicListService::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService").createStateView(powerList, SectionRoutes.abouts)
        dynamicList = ServiceRegistry.first(IDynamicListService::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(powerList, SectionRoutes.abouts)
        powerList.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)

        powerList.addOnScrollListener(JatoScrollViewListener())
        // The scroll tag is passed lazily and is only computed when the FPS binding first reads
        // it.
        FpsScrollBinding.bindRecyclerViewFps(powerList, lazy { getScrollTag()})
        subscribeViewModel()
    }

    private fun subscribeViewModel() {
        selectSubscribe(viewModel, HomeState::dataWrapper) { homeDataWrapper ->
            if (viewModel.currentState.status == HomeStatus.LOADING) {
                stateView?.showLoading()
            } else {
                stateView?.hideLoading()
            }

            dynamicList?.setSections(homeDataWrapper.data.sections)
            stateView?.onDataBound()

            selectSubscribe(viewModel, HomeState::errorTips) {
                if (it != null) {
                    // 添加顶部
                    if (powerList.headerCount == 0) {
                        errorTipsView = MuxErrorTipsView(containerView.context)
                        powerList.addHeaderView(errorTipsView)
                    }

                    // A string resource takes precedence over the raw errorString.
                    if (it.errorStringRes != null) {
                        errorTipsView?.setErrorText(containerView.context.getString(it.errorStringRes))
                    } else {
                        errorTipsView?.setErrorText(it.errorString)
                    }
                } else {
                    // Clearing the tips removes the header, so headerCount drops back to zero and
                    // the next error builds a fresh view.
                    powerList.removeHeaderView(errorTipsView)
                }
            }
            // Notify the state view when the account is logged out
            lifecycleScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow().collect {
                    // Only logged-out statuses reach the state view; logged-in emissions are
                    // ignored.
                    if (!it.hasLogin) {
                        stateView?.onLogout()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stateView?.release()
        // This also covers the case where no child was ever laid out, so the listener never
        // removed itself.
        removeLayoutListener()
    }

    private fun getScrollTag(): String {
        return "home_page_on_scroll"
    }
}
