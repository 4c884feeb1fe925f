/*
 * Shows a horizontal thumbnail strip with an "n/total" counter for the crop beans. On each change
 * to cropBeans or standardMatrixs, it scrolls to the selected bean, updates the counter and hands
 * the list to the adapter. The item decoration reads the selected index through a function
 * reference, so it sees the current value instead of a captured one.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.edit.assem

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import gallery.crop.CropBean
import crop.state.CropState
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import kotlin.math.roundToInt

class EditThumbnailAssem : UIContentAssem() {
    private val cropViewModel by assemViewModel(CropViewModel::class, VMScope.Activity)
    /**
     * Must be created before the subscription below fires, because updateThumbnails uses it.
     */
    private lateinit var adapter: Adapter
    override fun onContainerViewReady(view: View) {
        val recyclerView = view.requireViewById<RecyclerView>(R.id.rv_thumbnail)
        val tvIndex = view.requireViewById<MuxTextView>(R.id.tv_selected_index)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        // 16 dp is converted to pixels with the system display metrics and rounded, for example 42
        // px at density 2.625.
        recyclerView.addItemDecoration(
            BottomItemDecoration(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).roundToInt(), ::getSelectedIndex
            )
        )
        adapter = Adapter(cropViewModel)
        recyclerView.adapter = adapter
        // Removes item animations, so list updates redraw without change animations.
        recyclerView.itemAnimator = null
        selectSubscribe(cropViewModel, CropState::cropBeans, CropState::standardMatrixs) {
            cropBeans, _ ->
            updateThumbnails(recyclerView, tvIndex, cropBeans)
        }
    }

    private fun getSelectedIndex(): Int {
        return cropViewModel.selectedIndex
    }

    private fun updateThumbnails(rv: RecyclerView, tv: MuxTextView, cropBeans: List<CropBean>) {
        // Only the first bean flagged as selected counts. If none is selected, there is no scroll
        // and the counter keeps its previous text.
        val selected = cropBeans.firstOrNull { it.selected }
        selected?.run {
            rv.smoothScrollToPosition(index)
        }
        if (selected != null) {
            // The index is zero-based, so index 2 among 5 beans shows "3/5".
            tv.text = "${selected.index + 1}/${cropBeans.size}"
        }
        // Runs even when nothing is selected, so the thumbnails still refresh.
        adapter.submitCropBeans(cropBeans)
    }
}
