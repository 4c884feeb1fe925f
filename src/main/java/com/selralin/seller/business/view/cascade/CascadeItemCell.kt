/*
 * Renders one row of a cascade selector list: a label, a checkbox icon for the node's selection
 * state, and an arrow that is shown only when the node has children. createView must run first,
 * because it fills the lateinit binding that every later call reads. Each bind installs click
 * handlers that pass the node to the shared CascadeSelectorViewModel and then redraw the checkbox
 * icon from the node's selection. The icon is chosen from three SelectionState values, and each is
 * drawn at 16dp.
 */
package com.selralin.seller.business.view.cascade

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.common.databinding.CascadeSelectorItemBinding
import com.bytedance.ies.powerlist.PowerCell

import cascade.selector.CascadeNodeAdapter
import cascade.selector.SelectionState

import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon

import commonres.CommonLayoutIds
import icons.IconResIds

import kotlin.math.roundToInt

/**
 * Item Cell for Cascade Selector
 */
public class CascadeItemCell : PowerCell<CascadeNodeAdapter>(), IVMSubscriber {

    /**
     * Set only in createView; reading it before then throws UninitializedPropertyAccessException.
     */
    public lateinit var binding: CascadeSelectorItemBinding
    private val vm: CascadeSelectorViewModel by assemViewModel()

    /**
     * Inflates the row without attaching it to the parent, leaving attachment to the list, and
     * keeps the binding for bindItem.
     */
    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(CommonLayoutIds.CASCADE_SELECTOR_ITEM, parent, false)
        binding = CascadeSelectorItemBinding.bind(view)
        return view
    }

    private fun MuxIconBuilder.applyNoneIcon(){
        // Converts 16dp to pixels using the system display density and rounds the result; for
        // example, at density 2.75 this gives 16 × 2.75 = 44px.
        this.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        this.iconRes = IconResIds.S_L_NOT_CHECKED
    }

    private fun MuxIconBuilder.applyAllIcon(){
        this.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        this.iconRes = IconResIds.S_L_CHECKED
    }

    private fun MuxIconBuilder.applyHalfIcon(){
        this.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        this.iconRes = IconResIds.S_L_HALF_CHECKED
    }


    /**
     * The handlers are set again on each bind, replacing those of any earlier node this recycled
     * cell showed, so clicks act on the current node.
     */
    override fun bindItem(n: CascadeNodeAdapter) {
        super.bindItem(n)
        binding.content.text = n.cascadeNode.displayName

        // A null children list counts as a leaf, the same as an empty one.
        if (n.cascadeNode.children.isNullOrEmpty()) {
            binding.arropw.hide()
        } else {
            binding.arropw.show()
        }

        // Each listener is a DebouncedClickListener built with 300L; only the checkbox toggles
        // selection, while the label and the arrow report a node click instead.
        binding.checkbox.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    vm.toggleSelection(n.cascadeNode)
                    // Redraws right after the view-model call so the icon reflects the selection
                    // that call left on the node.
                    bindCheckIcon(n.cascadeNode)
                }
            }
        })

        binding.content.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    vm.onNodeClicked(n.cascadeNode)
                    bindCheckIcon(n.cascadeNode)
                }
            }
        })

        binding.arropw.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    vm.onNodeClicked(n.cascadeNode)
                    bindCheckIcon(n.cascadeNode)
                }
            }
        })
        bindCheckIcon(n.cascadeNode)
    }

    /**
     * Reads only node.selection and sets one of three 16dp icons on the checkbox, one for each of
     * NONE, ALL and HALF.
     */
    fun bindCheckIcon(node:CascadeSelectorNode){
        when(node.selection){
            SelectionState.NONE->{
                binding.checkbox.setMuxIcon(muxIcon { applyNoneIcon() })
            }
            SelectionState.ALL->{
                binding.checkbox.setMuxIcon(muxIcon { applyAllIcon() })
            }
            SelectionState.HALF->{
                binding.checkbox.setMuxIcon(muxIcon { applyHalfIcon() })
            }
        }
    }
}
