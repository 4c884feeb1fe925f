/*
 * Drives the screen that lists the messages of one category. It binds the layout, sets up the nav
 * bar, pull-to-refresh and the paged list, and reacts to the view model's state. onViewCreated
 * binds the view first, then sets up views and subscribes to state, and only then runs the base
 * class, because the lazily created powerList reads the binding. A pull-to-refresh calls
 * vm.refresh(), and the resulting refreshState drives skeleton, empty-state and list visibility
 * and MessageMonitor timing marks, keyed by the context's hash code. Back presses from the nav
 * icon or the system both go through the hosting AppCompatActivity, found by unwrapping the
 * context.
 */
package com.selralin.seller.business.message.assem

import assem.viewmodel.createAssemVMLazy
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.bytedance.assem.arch.extensions.args
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import torravan.AssemConfigs
import torravan.AssemScope2 as AssemScope
import category.MessageCategoryState
import com.bytedance.assem.arch.view.UIContentAssem as UIAssem
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.ext_power_list.UIListContentAssem
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrHandler
import com.bytedance.i18n.magellan.business.message.impl.databinding.MessageCategoryFragmentLayoutBinding
import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.message.cell.MessageCategoryFallbackCell
import com.selralin.seller.business.message.cell.MessageCategoryFullCell
import com.selralin.seller.business.message.cell.MessageCategorySummaryCell
import com.selralin.seller.business.message.cell.footer.MessageCategoryFooter
import com.selralin.seller.business.message.monitor.MessageMonitor
import com.selralin.seller.business.message.viewmodel.MessageCategoryViewModel
import app.fps.FpsScrollBinding
import app.page.model.AlbeDorInfo
import uires.NavIcons
import listconfig.PageState
import app.ui.loading.LoadingRefreshHeader
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder

class MessageCategoryContentAssem : UIListContentAssem<MessageCategoryViewModel>() {

    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException, so
     * every helper that reads it depends on onViewCreated having run.
     */
    private lateinit var _binding: MessageCategoryFragmentLayoutBinding
    /**
     * Comes from the assem's args. Its categoryName gives the initial title and is later
     * overwritten by handleCategoryName.
     */
    private val hierarchyData: AlbeDorInfo by args("KEY_HIERARCHY_DATA")

    /**
     * The first access reads _binding.list, so it has to happen after onViewCreated binds the
     * layout.
     */
    override val powerList: PowerList by lazy { createPowerList() }
    /**
     * The view model is scoped to the fragment and keyed by "assem_" plus the view model class
     * name, so other assems in the same fragment asking for this key get the same instance.
     */
    override val vm: MessageCategoryViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, MessageCategoryViewModel::class),
        AssemScope.FragmentScope,
        AssemConfigs.shared,
        { "assem_" + MessageCategoryViewModel::class.java.name },
        { it },
        null,
        true
    )
    // The base sets this on the list after createPowerList's, so it names the same paging: a fresh
    // PageState() turned load more off past the first page.
    override val listConfig: PageState
        get() = PageState().preloadCount(5).enableLoadMore(true).footerCell(MessageCategoryFooter::class.java)

    /**
     * Called when the view is created.
     * @param view The view.
     */
    override fun onViewCreated(view: View) {
        _binding = MessageCategoryFragmentLayoutBinding.bind(view)

        setupViews()
        observeState()
        // The binding must be assigned before super runs, because powerList is created lazily from
        // _binding.list.
        super.onViewCreated(view)
    }

    /**
     * Sets up the views.
     */
    private fun setupViews() {
        _binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(NavIcons.BACK_ICON)
                    .setEnabled(true).setOnClickListener {
                        // Goes through the activity's back dispatch, so the callback registered
                        // below also runs for this icon.
                        navigateBack()
                    }
            ).withCenter(
                ListItemBuilder().withTitle(hierarchyData.categoryName)
            )
        )

        // The pull-to-refresh header is both the header view and a UI handler, so it is drawn and
        // also follows the pull progress.
        val refreshLayout = _binding.refreshLayout
        val header = LoadingRefreshHeader(refreshLayout.context)
        refreshLayout.setSlopRatio(0.5f)
        refreshLayout.setResistance(4.1f)
        refreshLayout.setHeaderView(header)
        refreshLayout.addPtrUIHandler(header)
        refreshLayout.setDurationToClose(200)
        refreshLayout.setDurationToCloseHeader(200)
        refreshLayout.disableWhenHorizontalMove(true)
        refreshLayout.setKeepHeaderWhenRefresh(true)
        refreshLayout.setRatioOfHeaderHeightToRefresh(0.7f)
        refreshLayout.setPtrHandler(object : PtrHandler {
            // A refresh may start only when the list is at its top: canScrollVertically(-1) is
            // false exactly when the content cannot scroll further up.
            override fun checkCanDoRefresh(frame: MuxPtrFrameLayout, content: View, header: View) = !content.canScrollVertically(-1)

            override fun onRefreshBegin(frame: MuxPtrFrameLayout) {
                // The refresh is finished only when handleRefreshState sees a success or error
                // state and calls refreshComplete.
                vm.refresh()
            }
        })

        // Registers the full, summary and fallback cell types that the list's items can render as.
        _binding.list.registerCells(
            MessageCategoryFullCell::class.java,
            MessageCategorySummaryCell::class.java,
            MessageCategoryFallbackCell::class.java
        )
        _binding.list.setLifecycleOwner(this)

        // The scroll event key is lazy, so getScrollEventKey runs only when the FPS binding first
        // asks for it.
        FpsScrollBinding.bindRecyclerViewFps(
            _binding.list,
            scrollEventKey = lazy {
                getScrollEventKey()
            }
        )

        // Walks the context wrappers up to the hosting AppCompatActivity.
        var currentContext: Context? = context
        var hostActivity: AppCompatActivity? = null
        // Stops at the first AppCompatActivity, or at a context that wraps nothing further. If
        // neither is found, hostActivity stays null and no back callback is registered.
        while (currentContext != null) {
            if (currentContext is AppCompatActivity) {
                hostActivity = currentContext
                break
            }
            if (currentContext !is ContextWrapper) {
                break
            }
            currentContext = currentContext.baseContext
        }

        hostActivity?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        vm.reportBack(hierarchyData.category, vm.currentPageInfo())
                        // The callback removes itself first, so that activity.onBackPressed()
                        // below does not dispatch back into this same callback, which would report
                        // and recurse again.
                        remove()

                        // Returns RESULT_OK with the activity's own launch intent as the result
                        // data.
                        activity.setResult(Activity.RESULT_OK, activity.intent)
                        activity.onBackPressed()
                    }
                }
            )
        }
    }

    private fun navigateBack() {
        // Uses the same unwrapping walk as setupViews, but starts from the container view's
        // context.
        var currentContext: Context? = containerView.context
        while (currentContext != null) {
            if (currentContext is AppCompatActivity) {
                currentContext.onBackPressed()
                break
            }
            if (currentContext !is ContextWrapper) {
                break
            }
            currentContext = currentContext.baseContext
        }
    }


    /**
     * Observes the state.
     */
    private fun observeState() {
        // Each change to refreshState runs handleRefreshState, with the receiver assem passed in
        // as the subscriber.
        vm.selectSubscribe(MessageCategoryState::refreshState) { state ->
            handleRefreshState(this, this@MessageCategoryContentAssem, state)
        }

        vm.selectSubscribe(MessageCategoryState::categoryName) { name ->
            handleCategoryName(this@MessageCategoryContentAssem, this, name)
        }
    }

    /**
     * Creates a power list.
     */
    private fun createPowerList() = _binding.list.apply {
            // Holds the same paging values as listConfig: a preload count of 5, load more on, and
            // the category footer cell.
            setListConfig(
                PageState()
                    .preloadCount(5)
                    .enableLoadMore(true)
                    .footerCell(MessageCategoryFooter::class.java)
            )
        }

    private fun getScrollEventKey() = "notification_list_page_on_scroll"

    /**
     * Handles the refresh state.
     * @param subscriber The subscribing assem.
     * @param assem The assem.
     * @param state The state.
     */
    private fun handleRefreshState(
        subscriber: UIAssem,
        assem: MessageCategoryContentAssem,
        state: AsyncResult<*>
    ) {
        // Any other AsyncResult is ignored and leaves the views as they are.
        when (state) {
            is SuccessState -> {
                MessageMonitor.markApiEndTime(subscriber.context.hashCode())

                val binding = assem._binding
                val messages = assem.vm.currentState.itemList

                // The monitor report is posted to the list view, so it runs after this handler has
                // returned and the visibility changes below have been made.
                HandlerHook.viewPost(binding.list) { reportPostedState(subscriber, assem) }

                binding.messageSkeleton.isVisible = false
                // For example, if itemList is null or empty, the empty image is shown and the list
                // is hidden. If it has items, the list is shown instead.
                binding.emptyStateIv.isVisible = messages.isNullOrEmpty()
                binding.list.isVisible = !binding.emptyStateIv.isVisible
                binding.refreshLayout.refreshComplete()
            }

            is ErrorState -> {
                // A failed load cancels the timing instead of reporting it. It still applies the
                // same visibility rules, so items loaded earlier stay visible.
                MessageMonitor.markCancelled(subscriber.context.hashCode())

                val binding = assem._binding
                val messages = assem.vm.currentState.itemList

                binding.messageSkeleton.isVisible = false
                binding.emptyStateIv.isVisible = messages.isNullOrEmpty()
                binding.list.isVisible = !binding.emptyStateIv.isVisible
                binding.refreshLayout.refreshComplete()
            }

            is LoadingState -> {
                // Starts the API timing. It ends with markApiEndTime on success or with
                // markCancelled on error.
                MessageMonitor.markApiStartTime(subscriber.context.hashCode())
            }

            else -> {}
        }
    }

    private fun reportPostedState(assem: UIAssem, message: MessageCategoryContentAssem) {
        MessageMonitor.markEndTime(assem.context.hashCode())

        // The load is reported under the page name from args, using the same context hash key as
        // the earlier timing marks.
        MessageMonitor.reportLoad(message.hierarchyData.pageName, assem.context.hashCode())

        // Called after the report, with the same key as the end mark and the report.
        MessageMonitor.markCancelled(assem.context.hashCode())
    }

    /**
     * Handles the category name.
     * @param assem The assem.
     * @param subscriber The subscribing assem.
     * @param name The updated name of category.
     */
    private fun handleCategoryName(
        assem: MessageCategoryContentAssem,
        subscriber: UIAssem,
        name: String
    ) {
        // Only fills a title the args left blank. For example, an args name of "" with a state
        // name of "Orders" gives the title "Orders". An args name of "Promos" keeps "Promos"
        // whatever the state later reports, and a blank state name changes nothing.
        if (name.isBlank().not() && assem.hierarchyData.categoryName.isBlank()) {
            assem.hierarchyData.categoryName = name
            assem._binding.navBar.updateCenterAction(
                ListItemBuilder().withTitle(assem.hierarchyData.categoryName)
            )
        }
    }
}
