/*
 * A frame view that shows either a rotating arrow that toggles an expanded state, or a text label
 * that opens a route when tapped. setOnToggle seeds the private expanded flag, snaps the arrow
 * without animation, calls the caller's block once, and installs a debounced listener on this
 * view. Each later click flips that flag and animates the arrow through the same animateArrow
 * path. showText hides the arrow and gives the text its own listener instead. performToggleClick
 * sends a click to whichever child is visible, and setParentClickListener lets a larger parent
 * view forward its taps here.
 */
package com.selralin.seller.business.dynamiclist.helper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListToggleViewBinding
import router.RouteNavigator

/**
 * @Description 展开折叠的按钮
 */
class ToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        DynamicListToggleViewBinding.inflate(LayoutInflater.from(context), this)

    fun performToggleClick() {
        when {
            // The expand listener is set on the ToggleView itself, not on the arrow, so the arrow
            // case clicks this view.
            binding.arrow.isVisible -> performClick()
            binding.text.isVisible -> binding.text.performClick()
        }
    }

    private var expanded = true
    fun setOnToggle(expand: Boolean, block: (expand: Boolean, useAnimation: Boolean) -> Unit) {
        expanded = expand
        animateArrow(expand = expand, needAnimation = false, block)
        setOnClickListener(
            ExpandClickListener(
                300L,
                this,
                block
            )
        )
    }

    fun setParentClickListener(parent: View){
        parent.setOnClickListener {
            performToggleClick()
        }
    }

    fun showText(text: String, action: String?) {
        binding.arrow.isVisible = false
        binding.text.isVisible = true
        binding.text.text = text
        binding.text.setOnClickListener(ActionClickListener(300L, action))
    }

    private fun animateArrow(
        expand: Boolean,
        needAnimation: Boolean,
        block: (expand: Boolean, useAnimation: Boolean) -> Unit
    ) {
        // Stops any rotation still running, so a quick second toggle starts from the angle set on
        // the next line.
        binding.arrow.animate().cancel()
        binding.arrow.rotation = if (expand) 90f else -90f
        // The block runs before the arrow animation starts, so the caller's content change and the
        // rotation happen together.
        block(expand, needAnimation)
        // The arrow swings 180 degrees: when expanding it goes from 90 to -90, and when collapsing
        // from -90 to 90.
        val rotation = if (expand) -90f else 90f
        if (needAnimation) {
            binding.arrow.animate()
                .rotation(rotation)
                .setDuration(300)
                .start()
        } else {
            binding.arrow.rotation = rotation
        }
    }

    class ExpandClickListener(
        delayInterval: Long = 300L,
        private val toggleView: ToggleView,
        private val block: (expand: Boolean, useAnimation: Boolean) -> Unit
    ) :
        DebouncedClickListener(delayInterval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                // Flips the state shared with setOnToggle, so the next click reverses this one. A
                // null view skips both steps.
                toggleView.expanded = !toggleView.expanded
                toggleView.animateArrow(toggleView.expanded, true, block)
            }
        }
    }

    class ActionClickListener(
        delayInterval: Long = 300L,
        private val action: String?
    ) :
        DebouncedClickListener(delayInterval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                // A null action makes a tap on the text do nothing.
                action?.let { RouteNavigator.open(it) }
            }
        }
    }

}
