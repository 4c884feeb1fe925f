/*
 * Shows a sheet where the user picks one sort option from a list of EnumAtom entries, then passes
 * that entry's sortBy and sortType to a callback. createSheet wraps a new instance in a MuxSheet.
 * When the view is created, the fragment builds one RadioButton per entry, checks the entry that
 * matches the view model's current filter request, and then attaches listeners. The pending choice
 * is kept in selectedSortBy and selectedSortType. The radio group listener and reset change it,
 * and apply hands it to onApply before closing the sheet.
 */
package com.selralin.seller.business.benchmark.account.filter

import tracking.SimpleTrackNode
import analytics.events.TrackUtils
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding.VideoCenterBenchmarkAccountSortByFragmentBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.benchmark.account.entry.SellerBenchMarkAccountViewModel
import ds.R
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.albedor.PageTrackable
import analytics.events.commonTrackParams
import analytics.events.onButtonClickEvent
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import dimension.DimensionUtils
import seller.data.livestream.EnumAtom
import ui.touch.bindItems
import ui.drawable2.muxIcon

class SellerBenchMarkAccountSortByFragment(
    private val sortList: List<EnumAtom>,
    val onApply: (sortBy: Int?, sortType: Int?) -> Unit
) : AbsAssemFragment(), NavBarHolder, PageTrackable {

    /**
     * Supplies an empty list and a callback that does nothing, so an instance built this way shows
     * no options and its apply only tracks and dismisses.
     */
    constructor() : this(emptyList(), { _, _ -> })

    /**
     * Scoped to the activity, so the filter state read here is the one held at activity level
     * rather than a copy owned by this sheet.
     */
    private val vm by assemViewModel(SellerBenchMarkAccountViewModel::class, VMScope.Activity)

    private lateinit var binding: VideoCenterBenchmarkAccountSortByFragmentBinding

    /**
     * This pair is the pending choice, where null means nothing is selected; it reaches the caller
     * only when apply is clicked.
     */
    private var selectedSortBy: Int? = null
    private var selectedSortType: Int? = null
    /**
     * Kept in the same order as sortList, so a sortList index picks the matching button.
     */
    private var radioButtons = mutableListOf<RadioButton>()


    companion object {
        fun createSheet(
            sortList: List<EnumAtom>,
            onApply: (sortBy: Int?, sortType: Int?) -> Unit
        ): MuxSheet {
            val nextFragMent = SellerBenchMarkAccountSortByFragment(sortList, onApply)
            return MuxSheet.Builder()
                .setContentFragment(nextFragMent)
                .setVariant(2)
                .setCompactNavBar(false)
                .setHideable(false)
                .setCancelable(false)
                .setOnOutsideTouchListener {
                    // An outside touch closes the sheet without calling onApply, even though the
                    // sheet is not cancelable.
                    nextFragMent.dismissSheet()
                }
                .build()
        }
    }

    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .withCenter(
                ListItemBuilder()
                    .withTitle(getString(R.string.seller_bc_sort_by))
            )
            .addEndActions(
                ActionBuilder()
                    .setIcon(muxIcon {
                        setIconRes(R.drawable.seller_services_ic_close_line)
                        // Sixteen dp are converted to pixels with the system display metrics; at
                        // density 2.0 this gives 32 px.
                        setWidth(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                        setHeight(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                    })
                    .setEnabled(true)
                    .setOnClickListener {
                        dismissSheet()
                    }
            )
    }

    override fun getPopupId(): String {
        return "svc_account_inspiration"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment restored by the system is rebuilt through the no-arg constructor, so it would
        // have no options and a no-op callback.
        if (savedInstanceState != null) {
            // A restored sheet is closed right away
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoCenterBenchmarkAccountSortByFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val scopeHolder = SimpleTrackNode()
        scopeHolder.trackParams.merge(commonTrackParams())
        TrackUtils.bindTrackNode(view, scopeHolder)
        // The options must be bound before observeState, because observeState indexes into
        // radioButtons.
        binding.bindSortOptions()
        observeState()
        setupListeners()
    }

    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        params.put("popup_name", "sort_by_popup")
    }

    fun VideoCenterBenchmarkAccountSortByFragmentBinding.bindSortOptions() {
        // Clearing the group and the list together keeps child positions matched with sortList
        // indices when this runs again.
        radioGroup.removeAllViews()
        radioButtons.clear()
        radioGroup.bindItems(
                sortList, {
                    val radioButton = RadioButton(requireContext()).apply {
                        val params = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.topMargin = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                        layoutParams = params
                    }
                    radioButtons.add(radioButton)
                    radioButton
                }
            ) { enumAtom, _ ->
            text = enumAtom.name
            // The tag is set here, but the listeners locate an entry by child index, not by this
            // tag.
            tag = enumAtom.enumVal
        }
    }

    private fun dismissSheet() {
        MuxSheet.dismiss(this)
    }

    private fun observeState() {
        // The state is read once. Listeners are attached only afterwards, so checking a button
        // here does not pass through the checked-change listener, and the selection fields are
        // filled from the request directly.
        withState(vm) {
            selectedSortBy = it.filterRequest.sortBy
            selectedSortType = it.filterRequest.sortType
            // Both fields must match. For example, sortBy 1 with sortType null matches only an
            // entry with enumVal 1 and sortTypeVal null. With no match, no button is checked, but
            // the selection fields still hold the request values.
            val item = sortList.firstOrNull {
                it.enumVal == selectedSortBy && it.sortTypeVal == selectedSortType
            }
            if (item != null) {
                // indexOf gives the first equal entry, and its button sits at the same position in
                // radioButtons.
                val index = sortList.indexOf(item)
                radioButtons[index].isChecked = true
            }
        }
    }

    private fun setupListeners() {
        binding.radioGroup.setOnCheckedChangeListener { _, i ->
            val radioButton = binding.radioGroup.findViewById<RadioButton>(i)
            // After clearCheck the id is -1, findViewById returns null, and indexOfChild(null) is
            // -1, so the selection is cleared.
            val radioButtonIndex = binding.radioGroup.indexOfChild(radioButton)
            if (radioButtonIndex < 0) {
                selectedSortBy = null
                selectedSortType = null
                return@setOnCheckedChangeListener
            }
            // This relies on the group's children being added one per sortList entry in list
            // order.
            val enumAtom = sortList[radioButtonIndex]
            if (radioButton != null) {
                selectedSortBy = enumAtom.enumVal
                selectedSortType = enumAtom.sortTypeVal
            }
        }
        // Clicks closer together than 300 ms are dropped.
        binding.reset.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    onButtonClickEvent(this@SellerBenchMarkAccountSortByFragment, "reset")
                    withState(vm) {
                        // clearCheck already reaches the checked-change listener with id -1, which
                        // nulls both fields; the next two lines set the same result.
                        binding.radioGroup.clearCheck()
                        selectedSortBy = null
                        selectedSortType = null
                    }
                }
            }
        })
        binding.apply.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    onButtonClickEvent(this@SellerBenchMarkAccountSortByFragment, "apply") {
                        put("sort_by", selectedSortBy)
                        put("sort_type", selectedSortType)
                    }
                    // The callback receives nulls when nothing is selected, and the sheet closes
                    // in either case.
                    onApply(selectedSortBy, selectedSortType)
                    dismissSheet()
                }
            }
        })
    }
}
