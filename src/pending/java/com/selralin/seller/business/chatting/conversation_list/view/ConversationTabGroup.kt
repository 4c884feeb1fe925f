/*
 * Builds a horizontal row of tabs that share the width equally, each showing a text label and an
 * indicator. The first tab added starts selected. A click reports the tab's index to the caller.
 * If the clicked tab was not already selected, the selection moves to it by deselecting every
 * child and then selecting that tab. Selected tabs show the indicator with the brand color, and
 * unselected tabs hide it and use the secondary text color.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.children

import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTabBinding

import design.system.mux.res.core.theme.values.R
import design.system.mux.ui.view.util.color.getColorFromAttr
import design.system.mux.ui.view.util.drawable.shapeDrawable

class ConversationTabGroup @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  init {
    orientation = HORIZONTAL
    // In the layout editor preview, two sample tabs are added so the row has something to render.
    if (isInEditMode) {
      addTab("aaa")
      addTab("bbb")
    }
  }

  /**
   * Add a Tab item.
   *
   * @param name display name of the Tab
   * @param onClick triggered with the tab index when the tab is clicked
   */
  fun addTab(name: String, onClick: ((Int) -> Unit)? = null) {
    val tabView = ConversationTab(context)
    // A width of 0 with weight 1 makes all tabs split the row's width evenly.
    tabView.layoutParams = LayoutParams(
      0,
      LayoutParams.MATCH_PARENT
    ).apply {
      weight = 1f
      gravity = Gravity.CENTER
    }

    // childCount is read before addView, so only the first tab added starts selected.
    if (childCount == 0) {
      tabView.select()
    }

    with(tabView.binding) {
      this.tabText.text = name
    }

    // The index is taken before addView and fixed here, so the first tab reports 0 and the second
    // reports 1.
    val tabIndex = childCount
    tabView.setOnClickListener {
      // Runs on every click, even on an already selected tab, and before the selection changes.
      onClick?.invoke(tabIndex)
      if (!tabView.isTabSelected()) {
        // The cast expects every child to be a ConversationTab.
        children.forEach {
          (it as ConversationTab).deselect()
        }
        tabView.select()
      }
    }

    addView(tabView)
  }

  inner class ConversationTab(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: ChatConversationTabBinding

    /**
     * select and deselect check this flag, so calling either one twice in a row changes nothing.
     */
    private var selected = false

    init {
      // Inflating with this as the parent attaches the tab layout as this frame's child.
      binding = ChatConversationTabBinding.inflate(LayoutInflater.from(context), this)
      binding.tabIndicator.background = shapeDrawable(TabIndicatorBackground(context)).build(context)
    }

    fun isTabSelected() = selected

    fun select() {
      if (!selected) {
        selected = true
        binding.tabIndicator.visibility = VISIBLE
        binding.tabText.setMuxFont(52)
        binding.tabText.setTextColor(context.getColorFromAttr(R.attr.brand_normal) ?: 0)
      }
    }

    fun deselect() {
      if (selected) {
        selected = false
        binding.tabIndicator.visibility = GONE
        binding.tabText.setMuxFont(51)
        binding.tabText.setTextColor(context.getColorFromAttr(R.attr.neutral_text2) ?: 0)
      }
    }

    fun setSelect(select: Boolean) {
      selected = select
    }
  }
}
