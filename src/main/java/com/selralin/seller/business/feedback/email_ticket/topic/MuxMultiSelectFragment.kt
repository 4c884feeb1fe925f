/*
 * A bottom-sheet fragment that lets the user pick BeanWrapper items and shows the chosen items as
 * a row of breadcrumbs. Callers assign the public properties first, then onViewCreated registers
 * the list cell, subscribes to MuxMultiSelectViewModel and seeds it with allItems and
 * selectedItems. State flows back through three subscriptions: currentList rebuilds the list rows,
 * selectList rebuilds the breadcrumbs, and complete passes selectList to onSelectionChanged and
 * closes the sheet. ListCell reaches the fragment's callbacks through its owner and records taps
 * in the same view model.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import torravan.SubscribeParams as SubscriptionConfig
import torravan.Comparer
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel as viewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.resolveColor as colorOf
import com.bytedance.i18n.android.magellan.mux.tools.setOnClickAction
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.feedback.impl.databinding.FeedbackMultiSelectFragmentLayoutBinding
import diff.DiffableItem
import kotlin.math.roundToInt
import ui.drawable2.IconDrawable
import ui.drawable2.muxIcon
import app.mux.model.BeanWrapper
import app.mux.model.MuxMultiSelectState
import res.MuxColors
import muxres.MuxIcons
import muxres.MuxTags
import app.ids.StringRes2
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import assem.viewmodel.ResultState1 as Tuple1
import viewbinding.ext.fragmentInflateBinding as viewBinding
import views.bindItems

class MuxMultiSelectFragment : AbsAssemFragment(),
    NavBarHolder {

    private val binding: FeedbackMultiSelectFragmentLayoutBinding by viewBinding {
        FeedbackMultiSelectFragmentLayoutBinding.inflate(it)
    }
    /**
     * These properties are read in onViewCreated and by the cells, so they must be set before the
     * view is created. The defaults give an empty title, blank labels and plain empty item views.
     */
    var title: String = ""
    var allItems: List<BeanWrapper> = emptyList()
    var selectedItems: List<BeanWrapper> = emptyList()
    var labelProvider: BeanWrapper.() -> String = { "" }
    var viewFactory: (Context, ViewGroup) -> View = { context, _ -> View(context) }
    var onItemSelected: (BeanWrapper, View, Boolean) -> Unit = { _, _, _ -> }
    var onSelectionChanged: (List<BeanWrapper>) -> Unit = {}

    class ListCell : PowerCell<SelectableItem>(), IVMSubscriber {

        /**
         * Builds the row view with the owning fragment's viewFactory. When the owner is not a
         * MuxMultiSelectFragment, a bare View is returned and tagged as a fallback.
         */
        override fun createItemView(parent: ViewGroup): View {
            return fragment?.viewFactory?.invoke(parent.context, parent)
                ?: View(parent.context).also { it.isFallbackItemView = true }
        }

        // Fallback views are only ever marked, never unmarked; they get no click action.
        private var View.isFallbackItemView: Boolean
            get() = getTag(MuxTags.fallbackTag) == "fallback"
            set(value) {
                setTag(MuxTags.fallbackTag, "fallback")
            }

        /**
         * onItemSelected runs on every bind with the row's current selection flag, so the caller
         * can restyle a reused view. Only views that are not fallbacks forward taps to setSelect.
         */
        override fun onBindItem(item: SelectableItem) {
            fragment?.onItemSelected?.invoke(item.item, itemView, item.isSelected)
            if (!itemView.isFallbackItemView) itemView.setOnClickAction {
                vm.setSelect(item.item)
            }
        }

        /**
         * Resolved on every access and null when the cell's owner is a different type.
         */
        private val fragment get() = owner as? MuxMultiSelectFragment

        private val vm: MuxMultiSelectViewModel by viewModel()
    }

    /**
     * isSelected is mutable so that bindViewModel can flag rows after it builds them.
     */
    class SelectableItem(
        val item: BeanWrapper,
        var isSelected: Boolean,
    ) : DiffableItem {}

    private fun setupDivider() {
        binding.list.registerCells(ListCell::class.java)
        // The separator is a 16dp square icon shifted 2dp down. At density 2.0 its bounds are (0,
        // 4, 32, 36). It is tinted with the separator color, or black when there is no context.
        binding.breadCrumbs.setDividerDrawable(
            IconDrawable(
                requireContext(),
                MuxIcons.breadcrumbSeparator,
            ).apply {
                val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                setBounds(
                    0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).roundToInt(),
                    radius,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).roundToInt() + radius
                )
                setWidth(radius)
                setHeight(radius)
                setTintColor(this@MuxMultiSelectFragment.context?.colorOf(MuxColors.separatorColor) ?: Color.BLACK)
            }
        )
    }

    private val vm: MuxMultiSelectViewModel by viewModel()

    private fun bindViewModel() {
        // Each new currentList produces fresh unselected rows. The first row equal to each
        // selectList entry is then flagged. A null list leaves the previous rows showing.
        vm.selectSubscribe(MuxMultiSelectState::currentList) { list ->
            if (list == null) return@selectSubscribe
            val items = list.map { SelectableItem(it, false) }
            vm.currentState.selectList.forEach { selected ->
                items.firstOrNull { it.item == selected }?.isSelected = true
            }
            binding.list.state.submitList(items)
        }
        vm.selectSubscribe(
            MuxMultiSelectState::selectList,
            SubscriptionConfig<Tuple1<List<BeanWrapper>>>().apply {
                // The comparison is by reference, so the breadcrumbs rebuild only when a new list
                // instance is emitted, not when an equal one is.
                comparer = Comparer { t1, t2 -> t1.a === t2.a }
            },
        ) { items ->
            binding.breadCrumbs.removeAllViews()
            val lastItem = items.lastOrNull()
            val selectNode = SelectNode(getString(StringRes2.selectNodeLabel))
            val nodeList = items.toMutableList().apply {
                // The trailing prompt crumb is added when nothing is selected or when the last
                // selected node has children. For example, for selectList [A] with A a leaf, only
                // A's crumb is shown.
                if (lastItem == null || lastItem.children.isNotEmpty()) {
                    add(selectNode)
                }
            }
            bindItems(
                binding.breadCrumbs,
                nodeList,
                { MuxTextView(requireContext()).apply {
                    setMuxFont(51)
                    setTextColorRes(MuxColors.breadcrumbText)
                } },
                { item, _ ->
                    tag = item
                    if (item == selectNode) {
                        text = selectNode.label as? String ?: ""
                        // The prompt is highlighted only when none of the selected items appears
                        // in the current list.
                        if (items.none { vm.currentState.currentList?.contains(it) == true }) {
                            setTextColorRes(MuxColors.activeText)
                        }
                    } else {
                        text = labelProvider(item)
                        // A crumb whose item is in the current list is highlighted.
                        if (vm.currentState.currentList?.contains(item) == true) {
                            setTextColorRes(MuxColors.activeText)
                        }
                    }
                    // Tapping a real crumb deselects its item through the view model. Tapping the
                    // prompt crumb does nothing.
                    setOnClickAction {
                        if (this.tag != selectNode) {
                            vm.deselect(this.tag as? BeanWrapper ?: return@setOnClickAction)
                        }
                    }
                }
            )
        }
        // Acts only when complete becomes true: it reports the current selectList and then
        // dismisses the sheet.
        vm.selectSubscribe(MuxMultiSelectState::complete) {
            if (!it) return@selectSubscribe
            onSelectionChanged(vm.currentState.selectList)
            MuxSheet.dismiss(this@MuxMultiSelectFragment)
        }
    }

    /**
     * The nav bar shows the title and a 16dp close icon. The close icon dismisses the sheet
     * without calling onSelectionChanged.
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .withCenter(ListItemBuilder().withTitle(title))
            .addEndActions(
                ActionBuilder()
                    .setIcon(muxIcon {
                        setIconRes(MuxIcons.close)
                        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                        setWidth(size)
                        setHeight(size)
                    })
                    .setOnClickListener {
                        MuxSheet.dismiss(this)
                    }
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    /**
     * The cells are registered and the subscriptions attached before updateSelection seeds the
     * view model with the caller's items.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDivider()
        bindViewModel()
        vm.updateSelection(allItems, selectedItems)
    }

    /**
     * The prompt crumb wraps the localized label and has no children, so it never counts as an
     * expandable node.
     */
    class SelectNode(
        val label: Any,
    ) : BeanWrapper(label) {
        override val children: List<BeanWrapper> = emptyList()
    }

}
