/*
 * Shows the server's conversation search results for one search scope, opened through launch with
 * a keyword and a scope. onCreate copies the intent extras into the shared SearchViewModel, builds
 * the top bar and the list, subscribes to the search result, and only then starts the search. A
 * successful result fills the list with that scope's conversations plus a footer cell. A failed
 * result clears the list and shows either a no-permission state or a retry button. Scrolling for
 * more reaches the view model through a listener that is registered on the list adapter.
 */
package com.selralin.seller.business.chatting.search_net

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationSearchListActivityBinding
import com.bytedance.ies.powerlist.PowerAdapter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.search_net.cell.CommonListLoadMoreCell
import com.selralin.seller.business.chatting.search_net.cell.CommonListLoadMoreState
import com.selralin.seller.business.chatting.search_net.cell.SearchConversationCell
import assem.viewmodel.LoadingState as Loading
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.albedor.PageTrackable
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import sl.LifecycleTracker
import activityscope.ModuleScope as TopBarTarget
import app.res.ColorRes2
import res.IconRes
import app.resources4.LayoutIds
import app.res.StringResources
import app.search.ConversationListener as LoadMoreListener
import app.chat.model2.SearchScope
import viewstate.OfficialVerifyState as SearchViewState
import diff.DiffableItem
import stateview.bindRetry
import stateview.showNoPermission
import analytics.events.TrackUtils
import viewbinding.ext.activityViewBinding

class ConversationSearchListActivity : AbsAssemActivity(), PageTrackable {

    companion object {
        /**
         * The keyword may be null. It is passed on unchanged and later given to viewModel.search.
         */
        fun launch(context: Context, searchKeyWord: String?, searchEsFromType: SearchScope) {
            val intent = Intent(context, ConversationSearchListActivity::class.java)
            intent.putExtra("search_key_word", searchKeyWord)
            // Stored as the enum name so that readIntentExtras can read it back as a string
            intent.putExtra("search_es_from_type", searchEsFromType.name)
            context.startActivity(intent)
        }

        private fun createPowerListConfig(): TopBarConfig {
            return TopBarConfig().apply {
                setImmersive(false)
                setLightMode(true)
                setStatusBarColor(ColorRes2.statusBarBackground)
            }
        }
    }

    private val binding by activityViewBinding(
        ChatConversationSearchListActivityBinding::bind,
    )

    private val viewModel by assemViewModel(SearchViewModel::class)

    private fun readIntentExtras() {
        intent.apply {
            viewModel.keyword = getStringExtra("search_key_word")
            // A missing extra falls back to CUSTOMER. A string that is not a SearchScope constant
            // name makes valueOf throw IllegalArgumentException.
            viewModel.searchEsFromType = SearchScope.valueOf(getStringExtra("search_es_from_type") ?: "CUSTOMER")
        }
    }

    private fun observeViewModel() {
        // Each callback reacts to one phase of searchResult. onFail always empties the list first,
        // so an error never sits on top of stale rows.
        viewModel.asyncSubscribe(SearchViewState::searchResult, this,
            onFail = {
                clearList()
                if (it.message == "no_permission") {
                    // The no-permission state is chosen only when the failure message equals
                    // "no_permission" exactly. Any other failure gets a retry that calls
                    // retrySearch.
                    binding.stateView.showNoPermission()
                } else {
                    binding.stateView.bindRetry {
                        viewModel.retrySearch()
                    }
                }
            }, onLoading = { binding.stateView.reset() },
            onSuccess = {
                val data = when(viewModel.searchEsFromType) {
                    // The result object carries one list per scope. Any scope not matched here
                    // reads the customer list.
                    SearchScope.ORDER -> it.orderConvResult
                    SearchScope.CUSTOMER -> it.customerConvResult
                    SearchScope.MSG -> it.messageConvResult
                    else -> it.customerConvResult
                }

                val list = mutableListOf<DiffableItem>()
                data.convList.apply {
                    // takeIf only decides whether the first conversation is marked selected. The
                    // let below still receives the whole convList, even when it is empty.
                    takeIf {
                        it.isNotEmpty()
                    }?.apply {
                        this[0].setSelected(true)
                    }
                }.let {
                    list.addAll(it)
                }

                if (list.isNotEmpty()) {
                    // A footer is added only after at least one conversation. For example, three
                    // conversations with hasMore give four items, the last one LOADING. Without
                    // hasMore, the last one is NO_MORE. An empty result adds no footer.
                    if (data.hasMore) {
                        list.add(CommonListLoadMoreState(CommonListLoadMoreState.LoadingStatus.LOADING))
                    } else {
                        list.add(CommonListLoadMoreState(CommonListLoadMoreState.LoadingStatus.NO_MORE))
                    }
                }
                binding.powerList.state.refresh(list)

                updateEmptyState(data.convList.isEmpty())
            }
        )

        // This runs alongside onLoading. When a new search starts, it hides the state view and
        // clears the old rows, so earlier results are not shown while loading.
        viewModel.selectSubscribe(SearchViewState::searchResult) {
            if (it is Loading) {
                binding.stateView.visibility = View.GONE
                clearList()
            }
        }
    }

    private fun clearList() {
        binding.powerList.state.refresh(emptyList())
    }

    /**
     * true shows the empty-search icon, title and content. false hides the state view.
     */
    private fun updateEmptyState(boolean: Boolean) {
        if (boolean) {
            binding.stateView.apply {
                setStateIcon(IconRes.searchEmpty)
                setStateTitle(getString(StringResources.searchEmptyTitle))
                setStateContent(getString(StringResources.searchEmptyContent))
                setStateButton(null)
            }.showEmpty()
        } else {
            binding.stateView.hide()
        }
    }

    /**
     * searchEsFromType must already be set here, because the title resource is picked from it.
     * This is why onCreate calls readIntentExtras first.
     */
    private fun setupViews() {
        binding.topAppBarRes.setNavActions(MuxNavBar.NavActions().addStartActions(
            ActionBuilder()
                .setIconRes(IconRes.navBack)
                .setEnabled(true)
                .setOnClickListener {
                    finish()
                }
        ).withCenter(
            ListItemBuilder().withTitle(
                getString(
                    viewModel.titleResId(viewModel.searchEsFromType)
                )
            )
        ))

        binding.powerList.run {
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@ConversationSearchListActivity)
            // Both cell types are registered: conversation rows and the load-more footer that
            // onSuccess appends.
            register(SearchConversationCell::class.java)
            register(CommonListLoadMoreCell::class.java)
            (adapter as PowerAdapter).registerDependency(object :
                LoadMoreListener {
                // The request for more uses the scope held in the view model, so it pages the same
                // list that onSuccess chose.
                override fun onUpdate() {
                    viewModel.loadMore(viewModel.searchEsFromType)
                }

            },
                LoadMoreListener::class.java
            )
            // The module name is added through putIfNull, so a module_name that is already set is
            // kept.
            TrackUtils.setTrackParams(this) {
                addModuleName(it)
            }
        }
    }

    override fun getPopupId() = "chat_search_subpage"

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("status", "search_server")
        // tab_name is the value field of the current scope, turned into a string. It is not the
        // enum name that travels in the intent.
        params.put("tab_name", viewModel.searchEsFromType.value.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle method reports to LifecycleTracker before calling the superclass method.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.chatConversationSearchListActivity)

        // This order is needed: scope and keyword first, then views that depend on the scope, then
        // subscriptions. That way the first search result is not missed.
        readIntentExtras()
        setupViews()
        observeViewModel()

        viewModel.search(viewModel.keyword)
    }

    override val configurator: (ConfigBuilder<TopBarTarget>) -> Unit
        get() = {
            it.register {
                createPowerListConfig()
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
        super.onStop()
        // The pre-draw dispatch after onStop runs only when EnterTransitionCrashOptimizer returns
        // a non-null context.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Flush pending pre-draw listeners; any failure here is ignored
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    private fun addModuleName(param: TrackParams) {
        // Sets the module name used by the list's tracking parameters when no value is present.
        param.putIfNull("module_name", "search_result_sub_list")
    }
}
