/*
 * A list cell that shows an expand or collapse label with an arrow, and asks the list to expand or
 * collapse the section named by its key. setData sets the arrow angle and label text from the
 * model, styles the text and margins by alignment, and installs debounced listeners on both text
 * and arrow. Both listeners lead to updateExpandState. That method briefly swaps the enclosing
 * RecyclerView's item animator, logs the click, and calls the list's expand/collapse plugin. It
 * chooses between collapse and expand using the state captured at bind time.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.cell.Alignment
import dynamiclist.cell.CollapseCellVO as CollapseCellModel
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.parents as getAncestors
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListCollapseCellBinding
import collapse.CollapseSectionTransformer as ExpandCollapseListener
import resources.ColorResources
import app.section.DataHost
import analytics.events.TrackUtils
import dimension.DimensionUtils

class CollapseCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), DataHost<CollapseCellModel> {

    /**
     * Passing this as the parent attaches the inflated layout directly to the cell.
     */
    private val binding = DynamicListCollapseCellBinding
        .inflate(LayoutInflater.from(context), this)

    init {
        // Full width and wrap height. The 12dp bottom margin is a default that setData replaces
        // for each style, for example 36px at density 3.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        applyMargins(
            bottom = DimensionUtils.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
            )
        )
    }

    override fun setData(data: CollapseCellModel?) {
        data ?: return
        // A null isExpand counts as collapsed, and a null key becomes an empty string passed to
        // the plugin.
        val isExpand = data.isExpand == true
        val key = data.key.orEmpty()
        if (isExpand) {
            // The animation runs on every bind, including rebinds with an unchanged state. An
            // expanded cell shows collapseText because tapping it collapses.
            binding.arrow.animate().rotation(-90f).setDuration(300).start()
            binding.text.text = data.collapseInfo.collapseText
        } else {
            binding.arrow.animate().rotation(90f).setDuration(300).start()
            binding.text.text = data.collapseInfo.expandText
        }

        // Any style value other than LEFT or CENTER is styled the same way as CENTER.
        when(data.style){
            Alignment.LEFT.value -> {
                (binding.text.layoutParams as LayoutParams).apply {
                    // A width of 0 in a ConstraintLayout means match constraints, so the
                    // left-aligned text stretches across the space between its constraints.
                    width = 0
                }.also { binding.text.layoutParams = it }

                binding.text.setMuxFont(42)

                // If the color cannot be resolved, both text and arrow fall back to opaque black.
                binding.text.setTextColor(MuxResourceUtils.resolveColor(context, ColorResources.leftAlignedTextColor) ?: 0xFF000000.toInt())
                binding.arrow.setTintColor(MuxResourceUtils.resolveColor(context, ColorResources.leftAlignedTextColor) ?: 0xFF000000.toInt())

                // The left style gets 16dp side margins and 20dp top and bottom margins. At
                // density 2 that is 32px and 40px.
                applyMargins(
                    start = DimensionUtils.round(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
                    ),
                    end = DimensionUtils.round(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
                    ),
                    top = DimensionUtils.round(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics)
                    ),
                    bottom = DimensionUtils.round(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics)
                    )
                )
            }

            Alignment.CENTER.value -> {
                (binding.text.layoutParams as LayoutParams).apply {
                    width = LayoutParams.WRAP_CONTENT
                }.also { binding.text.layoutParams = it }

                binding.text.setMuxFont(62)

                binding.text.setTextColor(MuxResourceUtils.resolveColor(context, ColorResources.defaultTextColor) ?: 0xFF000000.toInt())
                binding.arrow.setTintColor(MuxResourceUtils.resolveColor(context, ColorResources.defaultTextColor)  ?: 0xFF000000.toInt())

                // Start, top and end are reset to 0, so margins left by an earlier left-style bind
                // on a reused view do not carry over.
                applyMargins(
                    start = 0,
                    top = 0,
                    end = 0,
                    bottom = DimensionUtils.round(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
                    )
                )
            }
            else -> {
                (binding.text.layoutParams as LayoutParams).apply {
                    width = LayoutParams.WRAP_CONTENT
                }.also { binding.text.layoutParams = it }

                binding.text.setMuxFont(62)

                binding.text.setTextColor(MuxResourceUtils.resolveColor(context, ColorResources.defaultTextColor) ?: 0xFF000000.toInt())
                binding.arrow.setTintColor(MuxResourceUtils.resolveColor(context, ColorResources.defaultTextColor)  ?: 0xFF000000.toInt())

                applyMargins(
                    start = 0,
                    top = 0,
                    end = 0,
                    bottom = DimensionUtils.round(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
                    )
                )
            }
        }


        // The callback captures this bind's isExpand and key. A later setData replaces the
        // listener with fresh values.
        binding.text.setOnClickListener(
            TextClickListener(
                callback = {
                    updateExpandState(
                        isExpand,
                        key
                    )
                }
            )
        )

        binding.arrow.setOnClickListener(
            ArrowClickListener(
                callback = {
                    updateExpandState(
                        isExpand,
                        key
                    )
                }
            )
        )
    }

    /**
     * A null view skips the callback. ArrowClickListener below works the same way.
     */
    class TextClickListener(delayInterval: Long = 300L, private val callback: () -> Unit) :
        DebouncedClickListener(delayInterval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                callback()
            }
        }
    }

    class ArrowClickListener(delayInterval: Long = 300L, private val callback: () -> Unit) :
        DebouncedClickListener(delayInterval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                callback()
            }
        }
    }

    private fun updateExpandState(
        isExpand: Boolean,
        key: String
    ) {
        // Takes the first RecyclerView among the ancestors that getAncestors returns. If there is
        // none, the animator steps below are skipped.
        val recyclerView =
            this@CollapseCellView.binding.root.getAncestors().filterIsInstance<RecyclerView>()
                .firstOrNull()
        // Use the default animator for this change only, then restore the original one
        val originalItemAnimator = recyclerView?.itemAnimator
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.let {
            // The original animator comes back after 500 ms, which outlasts the 300 ms animations
            // used in this cell.
            HandlerHook.viewPostDelay(it, {
                it.itemAnimator = originalItemAnimator
            }, 500L)
        }

        // The logged value is the state being requested: "true" when the cell was collapsed and is
        // now expanding.
        TrackUtils.trackClick(this@CollapseCellView, (!isExpand).toString())

        // If there is no list control or no such plugin, the click only swaps the animator and
        // logs the click.
        val listener = getDynamicListControl()?.findPlugin(ExpandCollapseListener::class.java)
        // isExpand is the state at bind time, so an expanded cell asks for a collapse.
        if (isExpand) {
            listener?.onCollapse(key)
        } else {
            listener?.onExpand(key)
        }
    }
}

// The layout's icon is the arrow that this cell turns.
private val DynamicListCollapseCellBinding.arrow get() = icon
