/*
 * Shows FAQ sections as tabs over a ViewPager2 and keeps the screen in step with ListViewModel
 * state. onCreate starts the fetch, then subscribes to four ListState fields: the load task drives
 * stateView, the section list feeds the pager adapter, the selected position drives the TabLayout,
 * and the ticket count redraws a badge in the nav bar. Tab taps flow back into the view model as
 * the new position. On the first list only, an anchor id picks a starting section, and possibly a
 * FAQ, once layout passes complete. onStop is routed through stopWithPreDraw so super.onStop still
 * runs.
 */
package com.selralin.seller.business.feedback.list

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import assem.viewmodel.ErrorState as ErrorTask
import assem.viewmodel.LoadingState as LoadingTask
import assem.viewmodel.SuccessState as SuccessTask
import assem.viewmodel.AsyncResult as Task
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import pageconfig.PrimaryConfig as TabBarConfig
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadgeLayout
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.MuxTools as ViewAttributeReader
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvabex.lib.track.TrackParams
import faq.model.FAQInfo
import com.selralin.seller.business.feedback.impl.databinding.FeedbackListActivityBinding
import com.selralin.seller.business.feedback.list.adapter.ViewPagerAdapter
import com.selralin.seller.business.feedback.list.assem.DropDownAssem
import dimension.DimensionUtils
import app.ticket.DropdownStatus as DropDownAction
import app.ticket.ErrorCodeException as FeedbackException
import app.ticket.ListState
import app.ticket.getFaqAnchorId
import app.ticket.isTicketEntranceShown
import faq.model.TopicConfig as FeedbackSection
import feedbackres.ColorRes
import res.IconRes
import resources.IdRes
import res.StringRes
import app.activity.ActivityTracker
import ui.drawable2.MuxShapeScope as ShapeBuilder
import ui.drawable2.muxIcon
import ui.drawable2.muxShape
import stateerror.applyError as setExceptionType
import stateview.bindRetry
import app.ui.item.ActionBuilder as NavActionBuilder
import app.ui.item.ListItemBuilder as ResourceTask
import nullsafe.orDefault
import pageconfig.PrimaryConfig as PageConfig
import activityconfig.ModuleConfigRegistry as PageConfigBuilder
import activityscope.ModuleScope as PageHost
import app.albedor.PageTrackable as PageSupport
import router.RouteNavigator as SchemaOpener
import error.report.PageError as StateInfo
import analytics.events.onShowEvent

/**
 * Besides the UI, the PageSupport side is served by configurator, createPageConfig and
 * fillTrackParams near the end of the class.
 */
class FAQListActivity : AbsAssemActivity(), IVMSubscriber, PageSupport {

    companion object {
        /** Opens the email ticket page (route ticket), where a seller writes to the help center. */
        fun start(context: Context) {
            SchemaOpener.open(context, "ttseller://ticket")
        }

        /**
         * Opens a fixed lynxview route string through SchemaOpener; it takes no input, so every
         * caller lands on the same page.
         */
        fun goTicketCreate(context: Context) {
            val url = "ttseller://lynxview?surl=https%3A%2F%2Fcdn.example%2Fobj%2Fsource-bucket%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_tickets%2Fcreate%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_tickets&bundle=create%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1&block_back_press=1&share_group=1"
            SchemaOpener.open(context, url)
        }

        /**
         * Same as goTicketCreate but with its own fixed route string.
         */
        fun goTicketList(context: Context) {
            val url = "ttseller://lynxview?surl=https%3A%2F%2Fcdn.example%2Fobj%2Fsource-bucket%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_tickets%2Flist%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_tickets&bundle=list%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1&block_back_press=1&share_group=1"
            SchemaOpener.open(context, url)
        }

        @JvmStatic
        fun stopWithPreDraw(activity: FAQListActivity) {
            // onStop delegates here, so this is the only place super.onStop runs; removing it
            // would break the Activity contract. The forced pre-draw then runs only while
            // EnterTransitionCrashOptimizer reports a context.
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // Failures of the forced pre-draw pass are ignored
                }
            }
        }
    }

    /**
     * Also serves as the page id passed with every error shown in onTask.
     */
    override fun getPopupId() = "faq_list_page"

    internal val viewModel by assemViewModel(ListViewModel::class)
    /**
     * Assigned in onCreate; setupAssembler and every UI callback read it, so any use before
     * inflation throws.
     */
    internal lateinit var binding: FeedbackListActivityBinding
    private val viewPagerAdapter = ViewPagerAdapter()
    /**
     * Guards selectInitialTab so the anchor jump happens on the first non-null list only; later
     * list updates just replace adapter data.
     */
    private var isFirstLoadDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is notified before super in every lifecycle override except onStop, which
        // notifies it before the stopWithPreDraw call.
        ActivityTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Binding must exist before setupAssembler, which uses binding.dropDownLayout.root as the
        // DropDownAssem container.
        binding = FeedbackListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.triggerFetchListData()
        setupAssembler()
        // setupTitleBar also wires the search bar, dropdown button and ViewPager, so the adapter
        // is attached before observeViewModel delivers data.
        setupTitleBar()
        observeViewModel()
    }

    private fun setupAssembler() {
        assemble {
            uiContentAssem(this@FAQListActivity) {
                addAssem(DropDownAssem::class)
                setContainer(binding.dropDownLayout.root)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.selectSubscribe(ListState::loadingTask) {
            onTask(it)
        }

        viewModel.selectSubscribe(ListState::uiList) {
            onListUpdated(it)
        }

        viewModel.selectSubscribe(ListState::selectedPosition) {
            onSelectedPosition(it)
        }

        viewModel.selectSubscribe(ListState::ticketRedDot) {
            // The field is read by invoking it; a null count is dropped here, and negative counts
            // are dropped in onUnreadCount.
            it()?.let { count -> onUnreadCount(count) }
        }
    }

    private fun onListUpdated(it: List<FeedbackSection>?) {
        it?.let { list ->
            viewPagerAdapter.setData(list)
            if (!isFirstLoadDone) {
                isFirstLoadDone = true
                selectInitialTab(list)
            }
        }
    }

    /**
     * Selects the initial tab from the target key parameter, which names either a section or a FAQ.
     * @param list [list]
     */
    private fun selectInitialTab(list: List<FeedbackSection>) {
        // The anchor may name a section topicId or a faqId at any depth of a section's FAQ tree.
        val paramKey = getFaqAnchorId()
        if (paramKey.isBlank() && !list.containsSection(paramKey)) {
            return
        }

        var section = ""
        var faq = ""

        // A section match wins over a FAQ match, so faq stays unset and only the tab moves.
        if (list.any { it.topicId == paramKey }) {
            // 如果 指定的是 section，则只滚tab到指定section，并不滚动到指定faq
            section = paramKey
        } else {
            // 如果指定的是 faq，则会滚动tab到faq所处的section，并再滚动到指定faq
            list.forEach {
                // forEach never breaks, so the last match across all sections wins. faq gets the
                // top-level entry's faqId even when the key matched a nested child: key "b" under
                // entry "a" in section "s2" yields section "s2" and faq "a".
                it.faqInfos.forEach { data ->
                    if (data.faqInfo.containsFaq(paramKey)) {
                        section = it.topicId
                        faq = data.faqInfo.faqId
                    }
                }

            }
        }

        // Guards against an index the adapter cannot show yet; setCurrentItem past itemCount would
        // have no page.
        val selectIndex = list.indexOfFirst { it.topicId == section }
        if (selectIndex == -1 || selectIndex >= viewPagerAdapter.itemCount) return
        // 等待viewPager布局完成后再滚动
        binding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // One-shot listener: it removes itself first, so later layouts of the pager never
                // re-run the jump.
                v.removeOnLayoutChangeListener(this)
                binding.viewPager.setCurrentItem(selectIndex, true)
                // The FAQ index is looked up inside the chosen section's entries only, matching
                // the top-level faqId found above.
                val faqIndex = list[selectIndex].faqInfos.indexOfFirst { it.faqInfo.faqId == faq }
                val targetFaq = list[selectIndex].faqInfos.find { it.faqInfo.faqId == faq }
                if (faqIndex != -1 && targetFaq != null) {
                    // 等待单个tab布局完成后再滚动
                    binding.viewPager.addOnLayoutChangeListener(
                        ScrollOnLayoutListener(
                            this@FAQListActivity,
                            selectIndex,
                            targetFaq,
                            faqIndex
                        )
                    )
                    // Forces another layout pass so the ScrollOnLayoutListener just added gets a
                    // callback after the page switch.
                    binding.viewPager.requestLayout()
                }
            }
        })
        // Requests layout so the listener fires even when the pager is already laid out.
        binding.viewPager.requestLayout()
    }

    /**
     * Depth-first search over the FAQ tree; it returns on the first node whose faqId equals key.
     */
    private fun FAQInfo.containsFaq(key: String): Boolean {
        if (faqId == key) {
            return true
        }
        for (child in children) {
            if (child.containsFaq(key)) {
                return true
            }
        }
        return false
    }

    /**
     * Recursive walk over a mixed list: sections expose their FAQ entries as children and FAQs
     * expose their own children. Other item types neither match nor recurse. Example: a section
     * with topicId "s1" holding FAQ "f1" matches either "s1" or "f1".
     */
    private fun List<Any>.containsSection(key: String): Boolean {
        for (item in this) {
            val children: List<Any>?
            val matched: Boolean
            when (item) {
                is FeedbackSection -> {
                    children = item.faqInfos.map { it.faqInfo }
                    matched = item.topicId == key
                }

                is FAQInfo -> {
                    children = item.children
                    matched = item.faqId == key
                }

                else -> {
                    children = null
                    matched = false
                }
            }
            if (matched) {
                return true
            }
            if ((children ?: emptyList()).containsSection(key)) {
                return true
            }
        }
        return false
    }

    /**
     * Also fires when a tab tap pushes the position through the view model. selectTab on an
     * already selected tab only reaches the empty onTabReselected, so no loop forms. Each delivery
     * logs a module show event.
     */
    private fun onSelectedPosition(it: Int) {
        binding.tabLayout.getTabAt(it)?.let { tab ->
            binding.tabLayout.selectTab(tab)
            onShowEvent("module") {
                put(Pair("module_name", "faq_content_list"))
            }
        }
    }

    private fun onUnreadCount(it: Int) {
        // Zero still redraws the badge, which addUnreadBadge hides for counts of zero or less.
        if (it >= 0) {
            binding.titleBar.addUnreadBadge(it)
        }
    }

    private fun onTask(task: Task<Unit>) {
        when (task) {
            is SuccessTask<*> -> {
                binding.stateView.showContent()
            }

            is ErrorTask<*> -> {
                // Retry is rebound on each error and re-runs the same fetch as onCreate.
                binding.stateView.bindRetry { onRetry(binding.stateView) }
                // Branches are checked in order, and each error becomes a code plus a message
                // defaulting to "unknown". The custom exception supplies its own code, the two
                // network exceptions their status code, and anything else -3.
                when (val error = task.error) {
                    is FeedbackException ->
                        binding.stateView.setExceptionType(getPopupId(), StateInfo(error.code, error.message))

                    is CronetIOException ->
                        binding.stateView.setExceptionType(getPopupId(), StateInfo(error.statusCode, error.message ?: "unknown"))

                    is HttpResponseException ->
                        binding.stateView.setExceptionType(getPopupId(), StateInfo(error.statusCode, error.message ?: "unknown"))

                    else ->
                        binding.stateView.setExceptionType(getPopupId(), StateInfo(-3, error.message ?: "unknown"))
                }
            }

            is LoadingTask<*> -> {
                binding.stateView.showLoading()
            }

            else -> {}
        }
    }

    private fun onRetry(v: View) {
        viewModel.triggerFetchListData()
    }

    private fun setupTitleBar() {
        binding.titleBar.run {
            setNavActions(
                MuxNavBar.NavActions()
                    .withCenter(
                        ResourceTask().withTitle(
                            this@FAQListActivity.resources.getString(StringRes.faqTitle)
                        )
                    )
                    .addStartActions(NavActionBuilder().setIconRes(IconRes.back).setOnClickListener {
                        finish()
                    })
            )
            // Initial badge comes from the launching intent's ticket_unread_count query parameter.
            // It falls back to 0 when absent or not an integer, and onResume's fetch later
            // replaces it.
            addUnreadBadge(
                intent.data?.getQueryParameter("ticket_unread_count")?.toIntOrNull() ?: 0
            )
            // Sets the same centered title again after the badge is inserted.
            updateCenterAction(
                ResourceTask().withTitle(
                    this@FAQListActivity.resources.getString(StringRes.faqTitle)
                )
            )
        }
        binding.searchBar.background = muxShape {
            shapeStyle()
        }
            .createDrawable(this)
        binding.searchInput.initView()
        // The input is disabled, so taps reach the searchBar listener instead of opening a
        // keyboard here.
        binding.searchInput.inputView().isEnabled = false
        // Both listeners receive 300L and this activity; what they open is decided in their own
        // classes.
        binding.searchBar.setOnClickListener(SearchBarClickListener(300L, this))
        binding.dropdownButton.setOnClickListener(DropdownButtonClickListener(300L, this))
        setupViewPager()
    }

    private fun ShapeBuilder.shapeStyle() {
        setSolidColor(ViewAttributeReader.getColor(this@FAQListActivity, ColorRes.searchBarBackground))
        // Radius is 2dp converted with the system display metrics, e.g. 4px at density 2.0, then
        // passed through DimensionUtils.round.
        setCornerRadius(
            DimensionUtils.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, Resources.getSystem().displayMetrics)
            ).toFloat()
        )
    }

    private fun findRecyclerView(pager: ViewPager2): RecyclerView? =
        pager.children.filterIsInstance<RecyclerView>().firstOrNull()

    private fun setupViewPager() {
        // Keeps two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = viewPagerAdapter
        // With no item animator, adapter data changes show without change animations.
        findRecyclerView(binding.viewPager)?.itemAnimator = null
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
                // Any open dropdown is closed before the new position is stored.
                viewModel.updateStatus(DropDownAction.CLOSE)
                viewModel.selectPosition(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
        // The two flags are autoRefresh and smoothScroll: tabs are rebuilt when the adapter's data
        // changes, and tab taps scroll the pager smoothly.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager, true, true
        ) { tab, position ->
            val textView = MuxTextView(this@FAQListActivity)
            // Tab text is read from the view model's current list at the moment of creation; a
            // null list or null topic gives an empty label.
            textView.text = viewModel.currentState.uiList?.get(position)?.topic ?: ""
            tab.customView = textView
            // Every new tab starts unselected; the selected style is applied only through
            // onTabSelected.
            updateTabStyle(tab, false)
        }.attach()
    }

    /**
     * Only tabs whose customView is a MuxTextView are restyled. Selected and unselected differ in
     * font code and in primary versus secondary text color.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        (tab.customView as? MuxTextView)?.apply {
            if (selected) {
                setMuxFont(52)
                setTextColorRes(ColorRes.textPrimary)
            } else {
                setMuxFont(51)
                setTextColorRes(ColorRes.textSecondary)
            }
        }
    }

    private fun MuxNavBar.addUnreadBadge(count: Int): View {
        // Returns the nav bar unchanged when the ticket entrance is hidden, so no badge or ticket
        // icon appears.
        if (!this@FAQListActivity.isTicketEntranceShown()) return this
        // 创建 MuxAlertBadgeLayout
        val badgeLayout = MuxAlertBadgeLayout(context).apply {
            // A 40dp square container holding a centered 24dp icon, both converted with system
            // display metrics; at density 3.0 that is 120px and 72px before rounding.
            layoutParams = LinearLayout.LayoutParams(
                DimensionUtils.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        Resources.getSystem().displayMetrics
                    )
                ),
                DimensionUtils.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        Resources.getSystem().displayMetrics
                    )
                )
            )
            // Counts above 99 are capped by the badge layout.
            maxCount = 99
            variant = 1
            this.count = count
            // Tapping the badge goes through TicketCenterClickListener, which also receives the
            // badge view.
            setOnClickListener(TicketCenterClickListener(300L, this@FAQListActivity, this))
            if (count <= 0) {
                hideBadge()
            }
        }

        // 添加 MuxIconView 到 MuxAlertBadgeLayout
        val iconView = MuxIconView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                DimensionUtils.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    )
                ),
                DimensionUtils.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    )
                )
            ).apply {
                gravity = Gravity.CENTER
            }

            setMuxIcon(muxIcon {
                setWidth(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics)))
                setHeight(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics)))
                setIconRes(IconRes.ticket)
            })
        }
        badgeLayout.addView(iconView)

        // 找到 navbar 中的槽位
        val endSlot = this.findViewById<ViewGroup?>(IdRes.navActionSlot)

        endSlot?.apply {
            // Clipping is turned off on the slot and its parent so the badge can draw outside the
            // slot bounds.
            clipChildren = false
            (parent as? ViewGroup)?.clipChildren = false
            // Clearing the slot first means each call replaces the previous badge rather than
            // stacking another.
            removeAllViews()
            addView(badgeLayout)
        }
        return this
    }

    internal fun smoothScrollToPos(view: RecyclerView, position: Int) {
        // A null adapter counts as zero items, so every position is rejected.
        if (position < 0 || position >= (view.adapter?.itemCount).orDefault(0)) return
        // Only LinearLayoutManager is supported, because the visible range comes from its
        // findFirst and findLast visible item positions.
        val manager = view.layoutManager as? LinearLayoutManager ?: return
        // Scrolls the item to the top when it is already visible
        val scrollIfVisible: () -> Boolean = {
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            if (position in first..last) {
                // Scrolling by the item's top offset lands it at the top edge: an item at top
                // 300px scrolls 300px. If no view holder exists, the offset is 0.
                view.smoothScrollBy(0, view.findViewHolderForAdapterPosition(position)?.itemView?.top ?: 0)
                true
            } else {
                false
            }
        }
        if (!scrollIfVisible()) {
            // For an off-screen item, it first scrolls toward the position, then hands the same
            // visibility check to a scroll listener.
            view.smoothScrollToPosition(position)
            view.addOnScrollListener(FAQListActivitySmoothScrollToPosClosure(view, scrollIfVisible))
        }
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
        // The ticket count is refetched on every resume, so the badge updates after returning from
        // the ticket pages.
        viewModel.fetchTicketRedDot()
        onShowEvent("module") {
            put(Pair("module_name", "faq_content_list"))
        }
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        // Must not call super.onStop directly; stopWithPreDraw does so through callSuperOnStop.
        stopWithPreDraw(this)
    }

    /**
     * Exists so the static companion helper can reach super.onStop from outside the override.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override val configurator: Function1<PageConfigBuilder<PageHost>, Unit>
        get() = { d ->
            d.register {
                createPageConfig()
            }
        }

    private fun createPageConfig(): PageConfig = TabBarConfig().apply {
        setImmersive(false)
        // Non-immersive and fitting system windows, with both system bars tinted to the page
        // background.
        setFitSystemWindow(true)
        setStatusBarColor(ColorRes.pageBackground)
        setNavigationBarColor(ColorRes.pageBackground)
    }

    override fun fillTrackParams(params: TrackParams) {
        super<PageSupport>.fillTrackParams(params)
        // Starts with "0" and puts tab_name again with the selected section's topicId when a list
        // is loaded.
        params.put(Pair("tab_name", "0"))
        viewModel.currentState.uiList?.let { list ->
            params.put(Pair("tab_name", list[viewModel.currentState.selectedPosition].topicId))
        }
    }
}
