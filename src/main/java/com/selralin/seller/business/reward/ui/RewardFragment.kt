/*
 * Shows a pull-to-refresh list of reward sections driven by RewardFragmentViewModel. onCreate
 * passes the "type" argument and the constructor's sections to the view model. onViewCreated
 * builds a list wrapper and an impression wrapper over the same section list, sets up
 * pull-to-refresh, and subscribes to the state's appSections. Each success pushes the sections
 * into the list and resets impression tracking; an error binds a retry. Build instances through
 * Factory.create so the "type" argument exists, because onCreate reads it with requireArguments.
 */
package com.selralin.seller.business.reward.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrHandler
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelRewardFragmentBinding
import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener
import com.selralin.seller.business.reward.vm.RewardFragmentViewModel
import common.AppSection
import impression.ImpressionLifecycle as ImpressionList
import app.ui.loading.LoadingRefreshHeader
import app.registry.ServiceRegistry
import app.resources4.LayoutIds
import rewards.RewardFragmentState
import app.section.SectionRoutes
import app.section.WrapperFactory
import stateview.bindRetry
import viewbinding.ext.fragmentViewBinding as viewBinding

/**
 * The optional section list is forwarded to the view model in onCreate along with the tab type.
 */
class RewardFragment(
    private val appSections: List<AppSection>? = null
) : AbsFragment(), IVMSubscriber {

    private val viewModel: RewardFragmentViewModel by assemViewModel()

    private val binding: MelviRelRewardFragmentBinding by viewBinding(MelviRelRewardFragmentBinding::bind)

    private lateinit var impressionDynamicList: ImpressionList

    /**
     * Cleared in onDestroyView so the next view hierarchy looks up its own ancestor again.
     */
    private var cachedRecyclerView: ViewParent? = null

    // Walks up the parent chain to the nearest RecyclerView and caches it once found.
    private fun findRecyclerView(current: ViewParent?): ViewParent? {
        // Returns the cached parent even when a different start is passed, so the first
        // RecyclerView found stays in use for the life of the view.
        cachedRecyclerView?.let { return it }

        // The top of the parent chain has been reached without finding a RecyclerView, so nothing
        // is cached.
        if (current == null) {
            return null
        }

        if (current is RecyclerView) {
            cachedRecyclerView = current
            return current
        }

        // Recursion climbs one parent per call and ends at the first RecyclerView or at a null
        // parent.
        return findRecyclerView(current.parent)
    }

    private fun setupRefresh() {
        val headerView = LoadingRefreshHeader(requireContext())

        binding.refreshLayout.apply {
            setSlopRatio(0.5f)
            setResistance(4.1f)

            setHeaderView(headerView)

            setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(
                    frame: MuxPtrFrameLayout,
                    contentView: View,
                    headerView: View,
                ): Boolean {
                    // While a pull is being evaluated, the enclosing RecyclerView is told not to
                    // intercept touches, so it does not take over the gesture.
                    findRecyclerView(this@RewardFragment.view?.parent)
                        ?.requestDisallowInterceptTouchEvent(true)

                    // A refresh is allowed only when the list cannot scroll further up, meaning it
                    // is already at its top.
                    return !binding.sectionList.canScrollVertically(-1)
                }

                override fun onRefreshBegin(frame: MuxPtrFrameLayout) {
                    // The header is closed only on success here; on failure, the state
                    // subscription's onError calls refreshComplete instead.
                    viewModel.fetchAppBenefitCenterData(
                        refresh = true,
                        onSuccess = {
                            binding.refreshLayout.refreshComplete()
                        },
                    )

                    // Interception is handed back to the enclosing RecyclerView once the refresh
                    // has started.
                    findRecyclerView(this@RewardFragment.view?.parent)
                        ?.requestDisallowInterceptTouchEvent(false)
                }
            })

            addPtrUIHandler(headerView)
            setDurationToClose(200)
            setDurationToCloseHeader(200)

            setPinContent(true)
            // The header stays shown until refreshComplete is called from a fetch or subscription
            // callback.
            setKeepHeaderWhenRefresh(true)
            setRatioOfHeaderHeightToRefresh(0.7f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when "type" is missing, but requireArguments throws if no arguments
        // bundle was set.
        val typeIndex = requireArguments().getInt("type")
        viewModel.updateTabs(typeIndex, appSections)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutIds.rewardFragment, container, false,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedRecyclerView = null
        // Balances the show() call made on the impression wrapper in onViewCreated.
        impressionDynamicList.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (OverdrawOptimized.isOverdrawOptimized) {
            view.background = null
        }

        // Kept as a local; only the onSuccess closure below uses it to receive sections.
        val dynamicList = ServiceRegistry.first(
            WrapperFactory::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService",
        )
            // 先拿一个已经注册的service
            .createWrapper(binding.sectionList, SectionRoutes.reward)

        // A second lookup on the same registry key produces the impression wrapper, which is
        // stored in a field so onDestroyView can release it.
        impressionDynamicList = ServiceRegistry.first(
            WrapperFactory::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService",
        )
            .createImpressionWrapper(
                binding.sectionList,
                SectionRoutes.reward,
            )
        impressionDynamicList.show()
        binding.sectionList.addOnScrollListener(JatoScrollViewListener())

        setupRefresh()

        // Tied to viewLifecycleOwner, so callbacks stop once the view is destroyed and never touch
        // a stale binding.
        viewModel.asyncSubscribe(
            RewardFragmentState::appSections,
            viewLifecycleOwner,
            onError = {
                binding.stateView.bindRetry {
                    // Retry repeats the same refreshing fetch used by the pull gesture.
                    viewModel.fetchAppBenefitCenterData(refresh = true)
                }
                binding.refreshLayout.refreshComplete()
            },
            onSuccess = {
                binding.stateView.showContent()

                binding.refreshLayout.refreshComplete()

                dynamicList.setSections(it)

                impressionDynamicList.reset()
            }
        )
    }

    companion object Factory {

        /**
         * The type goes into the arguments bundle, while appSections goes through the constructor
         * rather than the bundle.
         */
        fun create(
            type: Int,
            appSections: List<AppSection>?
        ): RewardFragment {
            return RewardFragment(appSections).apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }
}
