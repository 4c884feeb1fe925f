/*
 * Shows a sheet with a title bar, a single-choice list of items and a confirm button. The caller
 * sets the public fields before the view is created. onViewCreated copies items and selectedItem
 * into the view model and then subscribes to its state: the dataSet feeds the list and
 * selectedItem controls whether confirm is enabled. Each ListCell calls selectItem on its own view
 * model when tapped. Confirm passes the view model's current selection to onItemSelected.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.setAlphaRecursive
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.infra.mux_business.R
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxSingleSelectFragmentLayoutBinding
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxSingleSelectItemBinding
import com.bytedance.ies.powerlist.PowerCell
import ui.drawable2.muxIcon
import navaction.CenterNavAction
import navaction.IconNavAction
import ui.pulsenav.NavActionsProvider
import ui.pulsenav.PulseNavBar
import singleselect.MuxSelectItem
import singleselect.MuxSingleSelectState
import viewbinding.ext.fragmentViewBinding
import kotlin.math.roundToInt

/**
 * A PulseSheet Fragment for single select
 *
 */
class MuxSingleSelectFragment : AbsAssemFragment(), NavActionsProvider {

    /**
     * These plain fields are not written to the saved-state bundle, so they are only valid for the
     * instance the caller configured.
     */
    var title: String = ""
    var confirmText: String = ""
    var fullHeight: Boolean = false
    var items: List<MuxSelectItem> = listOf()
    var selectedItem: MuxSelectItem? = null
    var onItemSelected: (MuxSelectItem) -> Unit = {}

    private val vm: MuxSingleSelectViewModel by assemViewModel()
    private val binding: MuxSingleSelectFragmentLayoutBinding
            by fragmentViewBinding(MuxSingleSelectFragmentLayoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was recreated and the caller-set fields are back at
        // their defaults, so the sheet is closed rather than shown empty.
        if (savedInstanceState != null) {
            // Process recreate, close current PulseSheet if exist.
            PulseSheet.dismissFragment(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.mux_single_select_fragment_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before subscribeViewModel so that the first state emitted already holds the
        // caller's items and preselection.
        vm.setDataSet(items, selectedItem)

        setupViews()
        subscribeViewModel()
    }

    override fun createPageConfig(): PulseNavBar.NavActions {
        return PulseNavBar.NavActions()
            .setCenterAction(
                CenterNavAction().setTitle(title)
            )
            .addStartActions(
                IconNavAction().setIcon(muxIcon {
                    // Close button
                    iconRes = R.drawable.pulse_sheet_close_ic
                    // Converts 21 dp to pixels with the system display metrics, then rounds; at
                    // density 3.0 this gives 63 px.
                    width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 21F, Resources.getSystem().displayMetrics
                    ).roundToInt()
                    height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 21F, Resources.getSystem().displayMetrics
                    ).roundToInt()
                }).setOnClick {
                    // The close icon only dismisses the sheet and never calls onItemSelected.
                    PulseSheet.dismissFragment(this@MuxSingleSelectFragment)
                }
            )
    }

    private fun subscribeViewModel() {
        vm.selectSubscribe(MuxSingleSelectState::dataSet) { items ->
            if (items != null) {
                binding.list.state.submitList(items)
            }
        }

        // Confirm stays disabled until some item is selected, so a null selection never reaches
        // the confirm handler through a normal tap.
        vm.selectSubscribe(MuxSingleSelectState::selectedItem) { selectedItem ->
            binding.confirm.isEnabled = selectedItem != null
        }
    }

    private fun setupViews() {
        // Only when fullHeight is set are the root and list switched to WRAP_CONTENT; otherwise
        // the heights from the layout XML are kept.
        if (fullHeight) {
            binding.root.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            binding.list.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        binding.list.registerCells(ListCell::class.java)
        binding.confirm.text = confirmText
        binding.confirm.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // With no selection the handler returns without calling the callback. Closing the
                // sheet after a choice is left to onItemSelected.
                onItemSelected(vm.currentState.selectedItem ?: return)
            }
        })
    }

    /**
     * Renders one MuxSelectItem as a text label plus a radio button. Its checked state comes from
     * item.selected, not from touches on the radio button.
     */
    class ListCell : PowerCell<MuxSelectItem>(), IVMSubscriber {

        private val viewModel: MuxSingleSelectViewModel by assemViewModel()

        /**
         * Assigned in createView; bindItem depends on createView having run first.
         */
        lateinit var binding: MuxSingleSelectItemBinding

        override fun createView(parent: ViewGroup): View {
            val layoutInflater = LayoutInflater.from(parent.context)
            binding = MuxSingleSelectItemBinding.inflate(
                layoutInflater,
                parent,
                false
            ).apply {
                //  预设置 false 以便消费掉点击事件
                radioButton.isClickable = false
            }
            return binding.root
        }

        override fun bindItem(item: MuxSelectItem) {
            binding.text.text = item.title
            binding.radioButton.isChecked = item.selected
            // Both branches set alpha, so a view that last showed a disabled item (dimmed to 0.4)
            // is restored to full opacity for an enabled one.
            if (!item.enabled) {
                binding.root.setAlphaRecursive(0.4F)
            } else {
                binding.root.setAlphaRecursive(1F)
            }
            // The listener is replaced on every bind so that it captures the item currently shown.
            binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(view: View?) {
                    // Taps on disabled items are dropped here, so selectItem only ever receives
                    // enabled items.
                    if (view != null && item.enabled) {
                        viewModel.selectItem(item)
                    }
                }
            })
        }
    }
}
