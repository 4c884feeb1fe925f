/*
 * Draws the title bar above the conversation list and runs the filter, sort, tab and help sheets
 * that open from it. The filter entry is shown only when a category or platform filter is enabled
 * for the current group type, and its count comes from the committed currSystemTag and
 * currBuyerApp. The filter sheet edits temporary copies of those values and commits them only when
 * Apply is pressed, then reports the change through FilterSelectListener. The tab dropdown is
 * created on the first setTabData call, so setCoverLayout has to be called before it. setSortData
 * and setSelectItemListener supply the sort options and the current sort that the sheet reads each
 * time it opens.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import app.dialog.NamedContent
import app.dialog.ThemedDialogBuilder
import conversation.list.ConversationGroupType
import conversation.list.SortDropCellItem
import conversation.list.SortType
import app.chat.model2.ConversationLabel
import app.chat.model2.VoiceProvider
import res.ColorRes
import res.DrawableRes
import app.res.StringResources
import app.chat.setting.BuyerAppUtils
import app.chat.setting.ImFeatureFlags
import app.chat.setting.SheetDialogHelper
import item.model.CheckItemModel
import ui.touch.bindItems
import kotlin.math.roundToInt
import ui.drawable2.muxIcon
import ui.drawable2.muxShape
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import pigeon.service.PigeonInfoService as IPigeonInfoService
import app.chat.ChatTagType
import app.tracking.withViewTrackParams
import selectable.SelectableGroup
import selectable.SelectableWrapper
import app.registry.ServiceRegistry
import dropview.DropViewItem as TabItem
import dropview.MuxDropView as TabLayoutView
import tablayout.TabListener
import tooltip.Popup
import tooltip.TooltipPosition
import analytics.events.onButtonClickEvent

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListFilterDialogBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListTitleBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.views.MuxCheckItemView
import com.bytedance.i18n.magellan.pulse.radio.RadioItemView
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.router.SmartRouter as Router
import com.selralin.seller.business.chatting.settings.IMSetting

/**
 * Converts dp to pixels with the system display metrics, not the view's own context, and rounds to
 * the nearest pixel; at density 2.0, 16.dp gives 32.
 */
private val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).roundToInt()

// 沿着ContextWrapper链查找所属的AppCompatActivity
private fun Context.asActivity(): AppCompatActivity? {
    // Walks down the ContextWrapper chain through baseContext until it reaches an
    // AppCompatActivity.
    var current: Context? = this
    while (current != null) {
        if (current is AppCompatActivity) {
            return current
        }
        // A context that is neither an AppCompatActivity nor a wrapper ends the search, so a plain
        // application context gives null.
        if (current !is ContextWrapper) {
            return null
        }
        current = current.baseContext
    }
    return null
}

// 防止在间隔时间内重复点击
private inline fun Long.btnHandler(crossinline action: () -> Unit): View.OnClickListener {
    // The receiver is the minimum gap in milliseconds between accepted clicks.
    val intervalMillis = this
    return object : View.OnClickListener {
        /**
         * Each listener object keeps its own timestamp. It starts at 0, so the first click passes
         * once the device's uptime exceeds the interval.
         */
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            // Dropped clicks do not update the timestamp, so the gap is counted from the last
            // accepted click. With 300 ms, clicks at 1000 and 1200 let only the first through, and
            // a click at 1350 is accepted.
            if (now - lastClickTime < intervalMillis) {
                return
            }
            lastClickTime = now
            action()
        }
    }
}

/**
 * 会话列表页面标题
 */
class ConversationListTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this view as the parent attaches the layout's views directly into this
     * RelativeLayout.
     */
    private val binding: ChatConversationListTitleBinding =
        ChatConversationListTitleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Passed to the tab dropdown only when setTabData first creates it, so setting it later has no
     * effect on an existing dropdown.
     */
    private var coverLayout: FrameLayout? = null
    /**
     * Created lazily by the first setTabData call and reused after that.
     */
    private var tabView: TabLayoutView? = null
    /**
     * Closed together with the other overlays when the tab is cleared or dismissAll runs.
     */
    private var secondTabView: TabLayoutView? = null
    // 界面状态变化监听
    private var selectItemListener: SelectItemListener? = null
    /**
     * Holds the open filter sheet so clearing a tab can dismiss it. Apply and Reset set it back to
     * null.
     */
    private var sheet: PulseSheet? = null
    // 筛选项选择
    private var filterSelectListener: FilterSelectListener? = null
    // 是否开启分配
    private var assignEnable = false
    /**
     * Holds the one-time tab tip. The dismiss listener and dismissPopup set it back to null.
     */
    private var popup: Popup? = null
    /**
     * Set through setAutoTagEnabled; the category filter needs it to be true.
     */
    private var autoTagEnabled = false

    /**
     * 筛选支持的排序菜单的描述
     */
    private var sortData: List<SortDropCellItem> = emptyList()
    /**
     * STAR, HISTORY and UNASSIGNED turn off the category filter, the platform filter and sorting
     * all at once.
     */
    private var groupType = ConversationGroupType.UNKNOWN

    // 用户选中的系统标签，大类
    var currSystemTag: ConversationLabel? = null
        /**
         * Changed only by the filter sheet's Apply and Reset and by setAutoTagEnabled.
         */
        private set

    // 用户选中的buyer app
    var currBuyerApp: VoiceProvider? = null
        /**
         * Changed only by the filter sheet's Apply and Reset.
         */
        private set

    /**
     * Read once on first use and cached for the life of the view.
     */
    private val platformSwitch: Boolean by lazy { isPlatformSwitchOn() }

    /**
     * Rounds only the top two corners, by 16dp. Here the float value from applyDimension is used
     * directly, without rounding through dp.
     */
    init {
        background = muxShape {
            setTopStartRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
            ))
            setTopEndRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
            ))
            setSolidColor(MuxResourceUtils.getColor(context, ColorRes.title_background))
        }.createDrawable(context)
        // Chooses the search route by checking whether the pigeon info service lists the SEARCH
        // scene id. The two routes differ only in their path.
        binding.titleTrailIcon.setOnClickListener {
            val route = Router.buildRoute(
                context,
                "ttseller:" + (if (ServiceRegistry.getService(
                        IPigeonInfoService::class.java,
                        "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
                    ).supportedSceneIds.contains(ChatTagType.SEARCH.code)
                ) "//im/search_es" else "//im/search")
            )
            route.withViewTrackParams(this).open()
        }
    }

    /**
     * Needs the auto-tag switch to be on and the group type to be none of the three special
     * groups.
     */
    private fun isCategoryFilterEnabled(): Boolean =
        // 特殊大类上，屏蔽tag分类筛选
        autoTagEnabled &&
            groupType != ConversationGroupType.STAR &&
            groupType != ConversationGroupType.HISTORY &&
            groupType != ConversationGroupType.UNASSIGNED

    /**
     * Needs the platform switch, cached in platformSwitch, and a group type that is not special.
     */
    private fun isPlatformFilterEnabled(): Boolean =
        // 有平台筛选开关，并且不是特殊大类
        platformSwitch &&
            groupType != ConversationGroupType.STAR &&
            groupType != ConversationGroupType.HISTORY &&
            groupType != ConversationGroupType.UNASSIGNED

    /**
     * Sorting is offered only while the tab-switch flag is off and the group type is not special.
     */
    private fun isSortEnabled(): Boolean =
        // 有tab切换功能时不展示排序
        !ImFeatureFlags.isTabSwitchEnabled &&
            groupType != ConversationGroupType.STAR &&
            groupType != ConversationGroupType.HISTORY &&
            groupType != ConversationGroupType.UNASSIGNED

    /**
     * Gives the filter_type label for analytics: both enabled gives "category_platform", a single
     * one gives its own name, and neither gives an empty string.
     */
    private fun getFilterType(enableCategory: Boolean, enablePlatform: Boolean): String =
        if (enableCategory && enablePlatform) {
            "category_platform"
        } else if (enableCategory) {
            "category"
        } else if (enablePlatform) {
            "platform"
        } else {
            ""
        }

    /**
     * Recomputes the entry's visibility and count after any change to groupType, autoTagEnabled or
     * the committed selections.
     */
    private fun refreshFilterEntry() {
        val categoryEnabled = isCategoryFilterEnabled()
        val platformEnabled = isPlatformFilterEnabled()
        // Sorting alone does not show the entry; only the category or platform filter does.
        binding.titleContainer.isVisible = categoryEnabled || platformEnabled
        // A selection counts only while its filter is enabled. A tag with the category filter on
        // and a buyer app with the platform filter off gives "(1)".
        var filterNum = 0
        if (categoryEnabled && currSystemTag != null) {
            filterNum++
        }
        if (platformEnabled && currBuyerApp != null) {
            filterNum++
        }
        binding.titleText.text = if (filterNum > 0) {
            "($filterNum)"
        } else {
            ""
        }
        // A new throttled listener replaces the old one on every refresh, which also resets the
        // 300 ms window.
        binding.titleContainer.setOnClickListener(300L.btnHandler {
            showFilterDialog()
        })
    }

    /**
     * Builds a new sheet each time it opens, filled from the current state. It returns without
     * showing anything if no AppCompatActivity is found.
     */
    private fun showFilterDialog() {
        val activity = context.asActivity() ?: return
        // The sheet edits only these copies. Closing it without Apply leaves currSystemTag and
        // currBuyerApp unchanged.
        var tempCurrSystemTag = currSystemTag
        var tempCurrBuyerApp = currBuyerApp
        var tempSelectedSortRadioView: RadioItemView? = null
        val categoryEnabled = isCategoryFilterEnabled()
        val platformEnabled = isPlatformFilterEnabled()
        val sortEnabled = isSortEnabled()
        // Inside this method, binding refers to this local dialog binding and hides the title
        // binding field.
        val binding = ChatConversationListFilterDialogBinding.inflate(activity.layoutInflater)
        binding.filterUnreadContainer.isVisible = categoryEnabled
        binding.filterGroupContainer.isVisible = platformEnabled
        binding.filterAllContainer.isVisible = sortEnabled
        if (sortEnabled) {
            // Adds one radio row per sort option and checks the row whose sortType equals the
            // listener's currentSort.
            sortData.forEach {
                val radioView = RadioItemView(context)
                radioView.setTitle(it.text)
                radioView.setTitleFont(501)
                radioView.setCheckedWithoutInterceptor(it.sortType == selectItemListener?.currentSort)
                radioView.tag = it.sortType
                // Keeps a single choice by unchecking the previously selected radio by hand. The
                // radio's tag carries its SortType for use on Apply.
                radioView.setOnCheckedChangeListener { isChecked ->
                    if (isChecked) {
                        tempSelectedSortRadioView?.setCheckedWithoutInterceptor(false)
                        tempSelectedSortRadioView = radioView
                    }
                }
                radioView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    60.dp
                )
                binding.filterAllContainer.addView(radioView)
                // Records the radio that starts checked, so Apply can compare against it even if
                // the user never taps a radio.
                if (radioView.isChecked()) {
                    tempSelectedSortRadioView = radioView
                }
            }
        }
        if (categoryEnabled) {
            // 添加分类筛选
            val tags = arrayListOf<CheckItemModel>()
            tags.add(CheckItemModel(context.getString(StringResources.filter_category_after_sale), "AfterSale"))
            tags.add(CheckItemModel(context.getString(StringResources.filter_category_logistics), "Logistics"))
            tags.add(CheckItemModel(context.getString(StringResources.filter_category_presale), "Presale"))
            binding.tagContainer.bindItems(
                tags,
                { _ ->
                    MuxCheckItemView(context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 37.dp
                        ).apply {
                            rightMargin = 8.dp
                        }
                        applyPadding(left = 12.dp, right = 12.dp)
                    }
                },
                { checkItemModel, _ ->
                    setChecked(checkItemModel.value == tempCurrSystemTag?.name)
                    itemModel = checkItemModel
                    text = checkItemModel.name
                    setOnClickListener {
                        val itemView = this@bindItems
                        // Tapping a checked chip clears the category, and tapping an unchecked one
                        // selects it. A chip with no model falls back to "Presale".
                        itemView.setChecked(!itemView.isChecked())
                        tempCurrSystemTag = if (itemView.isChecked()) {
                            val localName = itemView.itemModel?.value ?: "Presale"
                            ConversationLabel.valueOf(localName)
                        } else {
                            null
                        }
                        // Re-syncs every chip with tempCurrSystemTag so that at most one stays
                        // checked.
                        binding.tagContainer.children.forEach { child: View? ->
                            if (child is MuxCheckItemView) {
                                child.setChecked(child.itemModel?.value == tempCurrSystemTag?.name)
                            }
                        }
                    }
                }
            )
        }

        if (platformEnabled) {
            // 添加平台筛选
            val platformSelectGroup = arrayOf(
                SelectableWrapper(binding.unreadTagContainer, binding.unreadIcon, binding.unreadTagText).apply {
                    isEnabled = true
                },
                SelectableWrapper(binding.groupContainer, binding.groupCheckIcon, binding.groupSubText).apply {
                    isEnabled = true
                }
            )
            // Preselects the row that matches the committed buyer app. With no buyer app, no row
            // is selected.
            when (tempCurrBuyerApp) {
                VoiceProvider.TTS -> platformSelectGroup[0]
                VoiceProvider.TOKO -> platformSelectGroup[1]
                else -> null
            }?.let {
                SelectableGroup.selectOnly(platformSelectGroup, it)
            }
            SelectableGroup.setOnSelectedListener(platformSelectGroup) {
                listSelectedViews, selectedView, _ ->
                if (selectedView.isSelected) {
                    return@setOnSelectedListener
                }
                SelectableGroup.selectOnly(listSelectedViews, selectedView)
                tempCurrBuyerApp = when (selectedView) {
                    platformSelectGroup[0] -> VoiceProvider.TTS
                    platformSelectGroup[1] -> VoiceProvider.TOKO
                    else -> null
                }
            }
        }

        // Adds the sort title in front of the filter title only when sort rows are shown.
        val dialogTitle = if (sortEnabled) {
            "${context.getString(StringResources.filter_sort_title)} & ${context.getString(StringResources.filter_title)}"
        } else {
            context.getString(StringResources.filter_title)
        }
        // The first callback handles Apply and the second handles Reset. Both set sheet back to
        // null.
        sheet = SheetDialogHelper.showSheet(
            activity,
            dialogTitle,
            binding.root,
            StringResources.filter_apply,
            StringResources.filter_reset,
            {
                // Logs the chosen category value, or 0 when none is chosen, plus the filter type,
                // and the platform only when one is chosen.
                onButtonClickEvent("app_chat_list_filter_apply") {
                    put("category", tempCurrSystemTag?.value ?: 0)
                    put("filter_type", getFilterType(categoryEnabled, platformEnabled))
                    tempCurrBuyerApp?.let {
                        put("platform", if (it == VoiceProvider.TOKO) "toko" else "tts")
                    }
                }
                // Commits and notifies only when the category or the platform actually changed, so
                // pressing Apply with no changes sends no filter callback.
                if (tempCurrSystemTag != currSystemTag ||
                    tempCurrBuyerApp != currBuyerApp
                ) {
                    currSystemTag = tempCurrSystemTag
                    currBuyerApp = tempCurrBuyerApp
                    filterSelectListener?.onFilterChanged(groupType, currSystemTag, currBuyerApp)
                    refreshFilterEntry()
                }
                // Compares the radio's SortType tag with the current sort. If no radio is selected
                // the tag is null and the cast passes null on.
                if (sortEnabled &&
                    tempSelectedSortRadioView?.tag != selectItemListener?.currentSort
                ) {
                    selectItemListener?.onSortSelected(tempSelectedSortRadioView?.tag as? SortType)
                }
                sheet = null
            },
            {
                // Reset clears the committed values directly, but only for the filters that are
                // enabled, and notifies even if nothing was set before.
                if (categoryEnabled) {
                    currSystemTag = null
                }
                if (platformEnabled) {
                    currBuyerApp = null
                }
                if (sortEnabled) {
                    tempSelectedSortRadioView?.setChecked(true)
                }
                filterSelectListener?.onFilterChanged(groupType, currSystemTag, currBuyerApp)
                refreshFilterEntry()
                sheet = null
                onButtonClickEvent("app_chat_list_filter_reset") {
                    put("filter_type", getFilterType(categoryEnabled, platformEnabled))
                }
            }
        )
    }

    /**
     * Builds a list of titled help entries and shows it in a bottom sheet with a close button.
     */
    private fun openAboutInboxSheet() {
        val listView = PowerList(context).apply {
            val mlp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            applyMargins(14.dp, 16.dp, 14.dp, 16.dp)
            layoutParams = mlp
        }
        listView.layoutManager = LinearLayoutManager(listView.context)
        listView.registerCells(TabDialogCell::class.java)
        // Integer division of milliseconds by 3,600,000 gives whole hours, dropping any remainder:
        // 7,200,000 gives 2 and 5,400,000 gives 1.
        val intervalTimeMillis = IMSetting.getIMConfig2().dueSoonIntervalMs / (1000 * 60 * 60)
        val aboutItems = mutableListOf(
            NamedContent(
                context.getString(StringResources.about_inbox_first_title),
                context.getString(StringResources.about_inbox_first_desc)
            ),
            NamedContent(
                context.getString(StringResources.about_inbox_second_title),
                context.getString(StringResources.about_inbox_second_desc)
            ),
            NamedContent(
                context.getString(StringResources.about_inbox_third_title),
                context.getString(StringResources.about_inbox_third_desc)
            ),
            NamedContent(
                context.getString(StringResources.about_inbox_interval_title),
                context.getString(StringResources.about_inbox_interval_desc, intervalTimeMillis.toString())
            ),
            NamedContent(
                context.getString(StringResources.about_inbox_fifth_title),
                context.getString(StringResources.about_inbox_fifth_desc)
            ),
            NamedContent(
                context.getString(StringResources.about_inbox_sixth_title),
                context.getString(StringResources.about_inbox_sixth_desc)
            )
        )
        // When assignment is enabled, the assignment entry is added as the seventh item.
        if (assignEnable) {
            aboutItems.add(
                NamedContent(
                    context.getString(StringResources.about_inbox_assign_title),
                    context.getString(StringResources.about_inbox_assign_desc)
                )
            )
        }
        listView.state.setItems(aboutItems)
        // lateinit lets the close action refer to the sheet that is built in the same expression.
        lateinit var sheetRef: MuxSheet
        sheetRef = MuxSheet.Builder()
            .setContentView(listView)
            .setCompactNavBar(true)
            .setVariant(0)
            .setNavActions(
                MuxNavBar.NavActions().withShown(true).withCenter(
                    ListItemBuilder().withTitle(context.getString(StringResources.about_inbox_title))
                ).addEndActions(
                    ActionBuilder().setIcon(muxIcon {
                        iconRes = DrawableRes.ic_close
                        width = 16.dp
                        height = 16.dp
                    }).setOnClickListener {
                        sheetRef.dismissAllowingStateLoss()
                    }
                )
            )
            .build()

        // The sheet is shown only when an activity is found. The listener is notified after that
        // attempt.
        context.asActivity()?.let {
            sheetRef.show(it.supportFragmentManager, "AboutInboxDialog")
        }
        selectItemListener?.onSheetShown()
    }

    /**
     * Shows the tab tip at most once: it needs the tab-switch flag on, the tip not yet marked as
     * shown, and no tip already on screen.
     */
    fun showTabPopup() {
        if (!ImFeatureFlags.isTabSwitchEnabled) {
            return
        }
        if (ImFeatureFlags.isTabSwitchTipShown) {
            return
        }
        if (popup?.isShowing() == true) {
            return
        }
        // Dismisses any old popup that is not showing before the reference is replaced.
        popup?.dismiss()
        popup = ThemedDialogBuilder(context)
            .setAnchor(binding.titleActionContainer)
            .setPosition(TooltipPosition.BOTTOM)
            .setDismissOnOutsideTouch(true)
            .setDismissOnPopupClick(false)
            .setShowMask(false)
            .setDuration(-1001L)
            .setOnDismissListener {
                // Closing the tip marks it as shown, so later calls return early.
                ImFeatureFlags.markTabSwitchTipShown()
                popup = null
            }
            .build()
        popup?.show()
    }
    /**
     * Turning auto-tag off drops any chosen category and notifies the listener before the entry is
     * refreshed.
     */
    fun setAutoTagEnabled(autoTagSwitch: Boolean) {
        this.autoTagEnabled = autoTagSwitch
        if (!autoTagEnabled && currSystemTag != null) {
            currSystemTag = null
            filterSelectListener?.onFilterChanged(groupType, currSystemTag, currBuyerApp)
        }
        refreshFilterEntry()
    }
    /**
     * The group type decides which filters are enabled, so the entry is refreshed right away.
     */
    fun setGroupType(curGroupType: ConversationGroupType) {
        groupType = curGroupType
        refreshFilterEntry()
    }

    fun setCoverLayout(coverLayout: FrameLayout) {
        this.coverLayout = coverLayout
    }

    fun setFilterSelectItemListener(selectItem: FilterSelectListener) {
        filterSelectListener = selectItem
    }

    fun setSelectItemListener(selectItem: SelectItemListener) {
        selectItemListener = selectItem
    }

    fun setSortData(data: List<SortDropCellItem>) {
        sortData = data
    }

    /**
     * The dropdown is set up only once, with the coverLayout, the title view and the anchor
     * present at that moment. Later calls only replace its items.
     */
    fun setTabData(data: List<TabItem>) {
        if (tabView == null) {
            tabView = TabLayoutView(context)
            tabView?.setup(
                coverLayout,
                createTabTitleView(),
                binding.titleActionContainer,
                true,
                object : TabListener {
                    // Updates the title text with the chosen tab name before telling the listener
                    // about the new position.
                    override fun onTabSelected(position: Int, tabName: String) {
                        setTabName(tabName)
                        selectItemListener?.onTabChanged(position)
                    }

                    // Clearing a tab closes the second dropdown, the filter sheet and the tip
                    // before the listener is told.
                    override fun onTabCleared() {
                        secondTabView?.close()
                        sheet?.dismissAllowingStateLoss()
                        dismissPopup()
                        selectItemListener?.onTabCleared()
                    }

                    override fun onPositionChanged(position: Int) {
                    }
                }
            )
        }
        tabView?.setData(data)
    }

    fun setTabName(tabName: String) {
        binding.titleActionText.text = tabName
    }
    fun setTabNewStatusVisible(visible: Boolean) {
        binding.titleBadge.isVisible = visible
    }
    fun setTabSelectedPosition(selectPos: Int) {
        tabView?.selectPosition = selectPos
    }
    /**
     * Closes both dropdowns and the tip; an open filter sheet is left as it is.
     */
    fun dismissAll() {
        tabView?.close()
        secondTabView?.close()
        dismissPopup()
    }
    fun dismissPopup() {
        popup?.dismiss()
        popup = null
    }
    /**
     * Builds the clickable title shown in the dropdown, made of a label and an arrow. Tapping it
     * opens the about-inbox sheet, throttled to one tap per 300 ms.
     */
    private fun createTabTitleView(): View {
        val tab = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            orientation = LinearLayout.HORIZONTAL
            applyPadding(16.dp, 12.dp, 16.dp, 12.dp)
        }
        val text = MuxTextView(context).apply {
            muxFont = 52
            // Falls back to black when the color lookup gives null.
            setTextColor(MuxResourceUtils.getColor(context, ColorRes.title_text) ?: Color.BLACK)
            setText(StringResources.inbox_tab_title)
        }
        // 下拉按钮
        val imageView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(16.dp, 16.dp)
            setImageResource(DrawableRes.ic_arrow_down)
            applyPadding(4.dp, 0, 0, 0)
        }
        tab.addView(text)
        tab.addView(imageView)

        tab.setOnClickListener(300L.btnHandler {
            openAboutInboxSheet()
        })
        return tab
    }

    /**
     * Read only when the about-inbox sheet is built, so a change applies the next time it opens.
     */
    fun setAssignEnable(enable: Boolean) {
        this.assignEnable = enable
    }

    /**
     * currentSort is read when the filter sheet is built and again on Apply, to pick the checked
     * radio and to decide whether onSortSelected fires.
     */
    interface SelectItemListener {
        fun onTabChanged(tabPosition: Int)
        fun onTabCleared()
        fun onSheetShown()
        fun onSortSelected(sortType: SortType?)
        val currentSort: SortType
        fun onSelectionReset()
    }
    /**
     * Called with the group type that was current when the filter changed, together with the new
     * category and buyer app, either of which may be null.
     */
    interface FilterSelectListener {
        fun onFilterChanged(
            curGroupType: ConversationGroupType,
            systemTag: ConversationLabel?,
            buyerApp: VoiceProvider?
        )
    }

    companion object {
        /**
         * 获取是否会平台筛选
         *
         */
        private fun isPlatformSwitchOn(): Boolean {
            // Read once, through the lazy platformSwitch property.
            return BuyerAppUtils.isPlatformSupported()
        }
    }
}
