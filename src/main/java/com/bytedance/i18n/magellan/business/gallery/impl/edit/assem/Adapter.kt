/*
 * Supplies a RecyclerView with CropBean rows, building each ViewHolder with the shared
 * CropViewModel. submitCropBeans swaps in a new list, redrawing everything when the old list was
 * empty or its size differs, and otherwise notifying only the positions it flags.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.edit.assem

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.check.ViewPagerTagKey
import app.fragment.lookup.findFragment
import gallery.crop.CropBean
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel

class Adapter(
    private val viewModel: CropViewModel
) : RecyclerView.Adapter<ViewHolder>() {

    private var cropBeans: List<CropBean> = emptyList()

    private val animatorSet = AnimatorSet()

    override fun getItemCount(): Int = cropBeans.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cropBeans[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(parent, viewModel)
        // Tag the item view with the fragment that hosts the parent view
        try {
            holder.itemView.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
        } catch (e: Throwable) {
            // If the fragment lookup throws, the error is only printed and the untagged holder is
            // still returned.
            e.printStackTrace()
        }
        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitCropBeans(beans: List<CropBean>) {
        // With a size change positions cannot be matched one to one, so the whole list is redrawn.
        if (cropBeans.isEmpty() || cropBeans.size != beans.size) {
            cropBeans = beans
            notifyDataSetChanged()
        } else {
            // Positions are collected while cropBeans still holds the old list, because the
            // comparison reads it.
            val positions = mutableListOf<Int>()
            beans.forEachIndexed { index, bean ->
                if (bean.selected != cropBeans.getOrNull(index)?.selected ||
                    bean.uri.toString() != cropBeans.getOrNull(index)?.toString()
                ) {
                    positions.add(index)
                }
            }
            // The list is replaced before notifying, so the rebinds read the new beans.
            cropBeans = beans
            positions.forEach { index -> notifyItemChanged(index) }
        }
    }
}
