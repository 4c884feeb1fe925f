/*
 * Shows a district picker inside a bottom sheet, where the user drills down a region hierarchy and
 * the chosen path is returned through a callback. The companion show builds the sheet around a new
 * instance. onCreateView asks the view model to load from the initial districts. onViewCreated
 * then subscribes to view-model state: the loading result drives the state view, select and level
 * drive the breadcrumb row, and regionListData and level drive the grouped list and its index
 * sidebar. When the view model's districtList emits, the list is handed to onSelect and the sheet
 * closes.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import assem.owner.createAssemVMLazy as scopedViewModelLazy
import assem.viewmodel.createFragmentContainerProvider as argumentsProducer
import assem.viewmodel.createFragmentHostProvider as contextProducer
import assem.viewmodel.createDefaultArgsProvider as emptyProducer
import assem.viewmodel.createStoreOwnerProvider as hostLifecycleOwnerProducer
import assem.viewmodel.createOwnerProvider as hostStoreOwnerProducer
import assem.viewmodel.createStoreOwnerProvider as lifecycleOwnerProducer
import assem.viewmodel.createFragmentAssemblerProvider as savedStateProducer
import assem.viewmodel.createOwnerProvider as storeOwnerProducer
import assem.viewmodel.createViewModelClassProvider as vmClass
import torravan.AssemScope2
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoRegionlistFragmentBinding
import region.picker.DistrictSelection
import region.picker.IndexedItem
import region.picker.RegionPickerState
import diff.DiffableItem as ListItem
import logistics.data.District
import dimension.DimensionUtils.roundToPx
import ui.drawable2.IconDrawable as MuxDividerDrawable
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.res.ColorRes2
import app.ids.IconResources
import app.resources4.LayoutIds
import app.ids.StringRes2
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import viewbinding.ext.fragmentViewBinding as viewBinding
import ui.touch.bindItems

/**
 * Title, initial districts and result callback live only in constructor fields, so they are not
 * restored by the framework.
 */
class DistrictPickerFragment(
    private val title: String,
    private val initDistrictInfo: List<District>,
    private val onSelect: (
        List<District>,
    ) -> Unit,
) : AbsAssemFragment(), NavBarHolder {

    // 按作用域创建 ViewModel 的懒加载代理
    private val viewModel: DistrictPickerViewModel by run {
        // The scope is fixed to DefaultScope, so the when below takes its last real branch, which
        // uses this fragment's own store and lifecycle owners.
        val scope: AssemScope2? = AssemScope2.DefaultScope
        val viewModelClass = DistrictPickerViewModel::class
        val keyFactory = AssemblyNameProvider(viewModelClass)
        // Passes the view model's initial state through unchanged.
        val argumentsAcceptor: (RegionPickerState) -> RegionPickerState = { it }
        when {
            // This branch uses the host's owners (the providers are created with true) instead of
            // the fragment's own.
            scope == AssemScope2.FragmentScope -> AssemVMLazy(
                vmClass(viewModelClass),
                keyFactory,
                emptyProducer(),
                hostStoreOwnerProducer(true),
                hostLifecycleOwnerProducer(true),
                HasDefaultFactoryProvider(this),
                argumentsAcceptor,
                savedStateProducer(true),
                argumentsProducer(true),
                contextProducer(true),
            )
            scope is AssemScope2.ChatTabFactoryBuilder -> scopedViewModelLazy(
                scope,
                vmClass(viewModelClass),
                keyFactory,
                FragmentViewModelFactoryProvider(this),
                argumentsAcceptor,
            )
            scope == null || scope == AssemScope2.DefaultScope -> AssemVMLazy(
                vmClass(viewModelClass),
                keyFactory,
                emptyProducer(),
                storeOwnerProducer(),
                lifecycleOwnerProducer(),
                HasDefaultFactoryProvider(this),
                argumentsAcceptor,
                savedStateProducer(false),
                argumentsProducer(false),
                contextProducer(false),
            )
            else -> throw IllegalArgumentException("Do not support this scope here.")
        }
    }
    /**
     * The binding is bound from the view inflated in onCreateView, so it is only usable between
     * onViewCreated and view destruction.
     */
    private val binding: SellerInfoRegionlistFragmentBinding by viewBinding(SellerInfoRegionlistFragmentBinding::bind)

    /**
     * A framework-recreated instance comes through here with an empty title, an empty initial list
     * and a no-op callback; onCreate closes such an instance.
     */
    constructor() : this("", emptyList(), { _ -> })

    /**
     * An empty title falls back to the picker title string, or to an empty string when the
     * fragment has no context.
     */
    override fun getNavBar(): MuxNavBar.NavActions = MuxNavBar.NavActions().withCenter(
        ListItemBuilder().withTitle(if (TextUtils.isEmpty(title)) context?.getString(StringRes2.districtPickerTitle) ?: "" else title),
    ).addStartActions(
        ActionBuilder().setIcon(
            muxIcon {
                setIconRes(IconResources.close)
                // The 16dp size uses system display metrics, e.g. density 2.0 gives 32px.
                setWidth(roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                setHeight(roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
            },
        ).setOnClickListener {
            // Closing here dismisses the sheet without calling onSelect.
            MuxSheet.dismissSheet(this@DistrictPickerFragment)
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means this is a restored instance without its original arguments
        // or callback, so it dismisses itself.
        if (savedInstanceState != null) {
            MuxSheet.dismissSheet(this@DistrictPickerFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Loading starts before the subscriptions in onViewCreated are attached, and it runs again
        // whenever the view is recreated.
        viewModel.initDistrict(initDistrictInfo)
        return inflater.inflate(LayoutIds.sellerInfoRegionlistFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.registerCells(ListIndexCell::class.java, ListRegionCell::class.java)
        binding.sideBar.setSidebarFont(71)
        binding.sideBar.setToastFont(51)

        val context = requireContext()

        // On failure with no list data yet, the list is hidden and the state view is reset; if
        // earlier data exists, it stays visible. Either way a load-failed toast is shown.
        viewModel.asyncSubscribe(
            RegionPickerState::loading,
            viewLifecycleOwner,
            onFail = { _: Throwable ->
                withState(viewModel) { state ->
                    if (state.regionListData == null) {
                        binding.scrollView.visibility = View.GONE
                        binding.stateView.reset()
                    } else {
                        binding.scrollView.visibility = View.VISIBLE
                        binding.stateView.hide()
                    }
                }
                showToast(context, StringRes2.loadFailed, 0)
            },
            onLoading = {
                binding.stateView.showDefaultState()
            },
            onSuccess = { _: Any ->
                binding.scrollView.visibility = View.VISIBLE
                binding.stateView.hide()
            },
        )
        // Retry reruns the same initial load with the original district list.
        binding.stateView.setOnButtonClickListener { viewModel.initDistrict(initDistrictInfo) }

        // The divider between breadcrumbs is a 16dp square shifted 2dp down; at density 3 it spans
        // 48px wide, from 6px to 54px vertically.
        binding.layout.dividerDrawable = MuxDividerDrawable(
            requireContext(), IconResources.separator,
        ).apply {
            val size = roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
            setBounds(
                0,
                roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)),
                size,
                roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)) + size,
            )
            setWidth(size)
            setHeight(size)
            // Falls back to black when the divider color cannot be resolved.
            setTintColor(MuxResourceUtils.getColor(context, ColorRes2.divider) ?: Color.BLACK)
        }

        // 显示板块上方的面包屑
        viewModel.selectSubscribe(
            RegionPickerState::select,
            RegionPickerState::regionListData,
            RegionPickerState::level,
        ) { select, _, lastIndex ->
            val reversedList = select.toMutableList()
            // Crumbs appear in the reverse of select's order, so select's last element is shown
            // first.
            reversedList.reverse()
            // Adds a placeholder crumb when nothing is selected, or when hasData reports no data
            // for the last selected geonameId (null when select is empty).
            if (reversedList.isEmpty() || !viewModel.hasData(select.lastOrNull()?.geonameId)) {
                reversedList.add(District(context.getString(StringRes2.pleaseSelect)))
            }

            binding.layout.bindItems(
                reversedList,
                { _: Int ->
                    MuxTextView(context).apply {
                        setMuxFont(51)
                        setTextColorRes(ColorRes2.normal)
                    }
                },
            ) { item: District, index: Int ->
                val level = index + 1
                // The 1-based level is stored as the tag so the recolouring loop below can match
                // it against the current level.
                tag = level
                text = item.name
                setOnClickListener {
                    withState(viewModel) { state ->
                        if (state.level != level) {
                            viewModel.setLevel(level)
                            this@bindItems.setTextColorRes(ColorRes2.selected)
                        }
                    }
                }
            }

            val viewGroup: ViewGroup = binding.layout
            // Recolours every crumb: the one whose tag equals the current level is selected, the
            // rest are normal, and children without an Int tag are skipped.
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                val level = child.tag as? Int ?: continue
                if (level == lastIndex) {
                    (child as? MuxTextView)?.setTextColorRes(ColorRes2.selected)
                } else {
                    (child as? MuxTextView)?.setTextColorRes(ColorRes2.normal)
                }
            }

            // 面包屑在末尾
            withState(viewModel) { state ->
                if (state.level == state.select.size) {
                    // When the current level equals the number of selected districts, the row
                    // scrolls to its end. The scroll is posted so it runs after the new crumbs are
                    // laid out.
                    HandlerHook.viewPost(binding.scrollView) {
                        binding.scrollView.scrollTo(binding.scrollView.width, 0)
                    }
                }
            }
        }

        // 显示布局
        viewModel.selectSubscribe(
            RegionPickerState::regionListData,
            RegionPickerState::level,
        ) { data, lastIndex ->
            if (data != null) {
                // 隐藏进度条
                binding.stateView.hide()
                // Builds a flat list with a header whenever an item's index differs from the
                // previous one, treating a null index as "". For example, indexes A,A,B give [A,
                // d1, d2, B, d3] and a sidebar of [A, B]. Only the last header is compared, so
                // districts are expected to arrive grouped by index.
                val indexItems = ArrayList<String>()
                val listWithIndex = ArrayList<ListItem>()
                for (item in data.districts) {
                    if (indexItems.isEmpty() || (item.index ?: "") != indexItems.last()) {
                        indexItems.add(item.index ?: "")
                        listWithIndex.add(IndexedItem(item.index ?: ""))
                    }
                    // Each row carries the current level alongside its district.
                    listWithIndex.add(DistrictSelection(item, lastIndex))
                }
                binding.list.state.setItems(listWithIndex)
                binding.sideBar.setIndexItems(indexItems)
                // The listener captures this emission's list. Picking a sidebar letter scrolls its
                // first header to the top.
                binding.sideBar.setOnSelectIndexItemListener { index ->
                    val layoutManager = binding.list.layoutManager as LinearLayoutManager
                    val position = listWithIndex.indexOfFirst { it is IndexedItem && it.index == index }
                    // 跳转到指定位置
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }

        // The selected list is passed to onSelect before the sheet is dismissed.
        val onResult = { list: List<District>? ->
            onSelect(list!!)
            MuxSheet.dismissSheet(this@DistrictPickerFragment)
        }
        // Observed with the fragment itself as owner rather than the view lifecycle owner.
        viewModel.districtList.observe(this, FunctionDelegateObserver(onResult))
    }

    companion object {

        /**
         * Opens the picker as a non-draggable sheet whose height is 85% of screen height; a 2000px
         * screen gives 1700px, and missing metrics give 0. onDismiss receives the sheet's dismiss
         * event.
         */
        fun show(
            context: FragmentActivity,
            initGeoIds: List<District>,
            onSelect: (
                List<District>,
            ) -> Unit,
            onDismiss: (DialogInterface) -> Unit = { },
            title: String = "",
        ) {
            val sheet: MuxSheet = MuxSheet.Builder()
                .setContent(DistrictPickerFragment(title, initGeoIds, onSelect))
                .setDraggable(false)
                .setStyle(1)
                .setHeight(((context.resources.displayMetrics?.heightPixels ?: 0) * 0.85).toInt())
                .setOnDismissListener { onDismiss(it) }
                .build()
            // The tag identifies this sheet in the activity's fragment manager.
            sheet.show(context.supportFragmentManager, "DistrictPickerFragment")
        }
    }
}
