/*
 * Runs a conversation search screen: every change in the text field is passed to
 * SearchViewModel.search, and the results fill a list that holds two chunks, one for current
 * conversations and one for history. onCreate sets the layout, builds the views and then
 * subscribes to the search result. A successful result fills both chunks and shows the empty state
 * only when both lists are empty. An Uninitialized result clears both chunks and hides the state
 * view. On each resume, a stored non-empty keyword is searched again, and each lifecycle callback
 * shown reports to ActivityTracker before calling super.
 */
package com.selralin.seller.business.chatting.search

import app.conversation.search.ConversationSearchState as SearchState
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import activityconfig.ModuleConfigRegistry
import activityscope.ModuleScope
import pageconfig.PrimaryConfig as SystemBarConfig
import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationSearchActivityBinding
import viewbinding.ext.activityViewBinding as viewBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.search.cell.SearchConversationCell
import com.selralin.seller.business.chatting.search.chunk.CurrentChunk
import com.selralin.seller.business.chatting.search.chunk.HistoryChunk
import assem.viewmodel.Uninitialized
import kotlin.math.roundToInt
import ui.drawable2.muxShape
import app.activity.ActivityTracker
import analytics.events.TrackUtils
import ox.applyDefaults
import ox.onSearchAction
import app.resource.ids.AttrIds
import res.DrawableIds
import app.resources4.LayoutIds
import app.resource.ids.StringIds
import app.albedor.PageTrackable

internal class ConversationSearchActivity : AbsAssemActivity(), PageTrackable {
    private val binding by viewBinding(ChatConversationSearchActivityBinding::bind)

    /**
     * Built lazily through AssemVMLazy from this activity's viewModelStore and default factory,
     * under the key "assem_" followed by the class's full name.
     */
    private val viewModel: SearchViewModel by run {
        val viewModelClass = SearchViewModel::class
        AssemVMLazy(
            { viewModelClass },
            { "assem_" + viewModelClass.java.name },
            { ViewModelBinder() },
            { this },
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { it }
        )
    }

    /** 当前搜索chunk */
    private val currentChunk = CurrentChunk()

    /** 历史搜索结果chunk */
    private val historyChunk = HistoryChunk()

    override fun getTrackNode() = super.getTrackNode()

    override fun getTrackParentNode() = super.getTrackParentNode()

    override fun getPopupId() = "chat_search_page"

    override val configurator: (ModuleConfigRegistry<ModuleScope>) -> Unit = {
        it.register {
            SystemBarConfig().apply {
                setLightMode(false)
                setImmersive(true)
                setBackgroundColorAttr(AttrIds.barBackground)
            }
        }
    }

    @CallSuper
    override fun fillTrackParams(trackParams: TrackParams) = super.fillTrackParams(trackParams)

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Must run before initViews and observeState, because both reach views through binding,
        // which binds to this content view.
        setContentView(LayoutIds.chatConversationSearchActivity)
        initViews()
        observeState()
    }

    override fun onDestroy() {
        ActivityTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityTracker.onResume(this)
        super.onResume()
        // Repeats the last search when returning to the screen; a null or empty keyword skips it,
        // so a blank box stays blank.
        viewModel.keyword?.takeIf { it.isNotEmpty() }?.let { viewModel.search(it) }
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        super.onStop()
        // The forced pre-draw runs only when EnterTransitionCrashOptimizer has a context, and any
        // Throwable is swallowed so onStop still completes.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignore: Throwable) {
                // ignore
            }
        }
    }


    private fun observeState() {
        // onLoading does nothing, so the previous rows and state stay on screen until the next
        // success replaces them. For example, no current conversations and two history ones give a
        // list of two rows and a hidden state view.
        viewModel.asyncSubscribe(SearchState::searchResult, this, onLoading = {}, onSuccess = { searchResult ->
            currentChunk.updateData(searchResult.currentConvList)
            historyChunk.updateData(searchResult.historyConvList)
            showEmptyState(
                searchResult.currentConvList.isEmpty() && searchResult.historyConvList.isEmpty()
            )
        })
        // Resets the screen with no rows and no empty message, unlike a successful result with two
        // empty lists, which shows the empty state.
        viewModel.selectSubscribe(SearchState::searchResult) {
            if (it is Uninitialized) {
                binding.stateView.setVisibility(View.GONE)
                currentChunk.updateData(emptyList())
                historyChunk.updateData(emptyList())
            }
        }
    }

    private fun initViews() {
        // 背景图形
        binding.searchContainer.background = muxShape {
            setSolidColor(MuxResourceUtils.resolveColorAttr(this@ConversationSearchActivity, AttrIds.searchBoxBackground))
            // 2dp is converted with the system display metrics and rounded to whole pixels; at
            // density 2.75, 5.5 becomes 6.
            setCornerRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
                    .roundToInt().toFloat()
            )
        }.createDrawable(this)
        binding.searchEditText.applyDefaults()
        binding.searchEditText.input.requestFocus()
        // 列表
        binding.powerList.setLayoutManager(LinearLayoutManager(this))
        binding.powerList.registerCell(SearchConversationCell::class.java)
        // Chunks appear in the order they are added, so current conversations are listed above
        // history.
        binding.powerList.addChunk(currentChunk)
        binding.powerList.addChunk(historyChunk)
        binding.stateView.setStateIcon(DrawableIds.emptySearchIcon)
        binding.stateView.setStateContent(getString(StringIds.emptySearchContent))
        binding.searchEditText.setTextChangedAction {
            // Called on every text change, and a null text is passed on as null rather than as an
            // empty string.
            viewModel.search(it?.toString())
        }
        // 埋点
        TrackUtils.setTrackParams(binding.topBar) { params ->
            params.put("module_name", "search_box")
        }
        TrackUtils.bindTrackNode(binding.topBar, this)
        // putIfNull keeps any module_name already set on the list, unlike the top bar, where put
        // always writes search_box.
        TrackUtils.setTrackParams(binding.powerList) { it.putIfNull("module_name", "search_result_list") }
        // 点击事件
        binding.cancelButton.setOnClickListener {
            // finish only schedules the close, so the cancel click is still tracked afterwards.
            finish()
            TrackUtils.trackClick(binding.cancelButton, "cancel")
        }
        // With no item animator, chunk updates on each keystroke are applied without item
        // animations.
        binding.powerList.setItemAnimator(null)
        MuxInputUtils.showKeyboard(binding.searchEditText.input, this@ConversationSearchActivity)
        binding.searchEditText.onSearchAction {
            TrackUtils.trackClick(binding.searchEditText, "search")
        }
    }

    /**
     * Called only from a successful search result; true shows the empty icon and text set in
     * initViews.
     */
    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.stateView.showEmpty()
        } else {
            binding.stateView.hide()
        }
    }
}
