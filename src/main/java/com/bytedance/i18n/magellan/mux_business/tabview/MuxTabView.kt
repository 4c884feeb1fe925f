/*
 * Shows a TabLayout tied to a ViewPager2 through TabLayoutMediator, plus a dropdown panel that
 * lists the same titles and is attached once to the host Activity's content view. setTabs wires
 * everything, and the dropdown icon does nothing before it runs. Whether the dropdown is open
 * lives in dropState. Clicks on the icon or the dim divider, and tab selection, change it, and a
 * permanent observer turns each change into the enter or exit animation. selectedPosition, written
 * on tab selection, decides which dropdown row is highlighted.
 */
package com.bytedance.i18n.magellan.mux_business.tabview

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTabViewIconItemLayoutBinding
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTabViewIconLayoutBinding
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTabViewLayoutBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import resources.AnimationTokens
import res.ColorRes
import resources.LayoutIds
import app.state5.DrawerState
import app.state5.DrawerState.CLOSE
import app.state5.DrawerState.OPEN
import app.state5.PositionListener
import viewbinding.ext.inflateBinding as inflateViewBinding

class MuxTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: Lazy<MuxTabViewLayoutBinding> = inflateViewBinding(MuxTabViewLayoutBinding::inflate)
    /**
     * Inflated with no parent; addDropView later attaches its root to the Activity content view.
     */
    private val dropBinding: Lazy<MuxTabViewIconLayoutBinding> = lazy {
        MuxTabViewIconLayoutBinding.bind(LayoutInflater.from(context).inflate(LayoutIds.iconLayout, null, false))
    }
    private val viewBinding get() = binding.value
    private val dropViewBinding get() = dropBinding.value

    /**
     * Holds no value at first, so the first icon click opens the dropdown.
     */
    private val dropState = MutableLiveData<DrawerState>()

    private val selectedPosition = MutableLiveData<Int>()

    /**
     * A null list makes populateDropItems do nothing.
     */
    private var tabTitles: List<String>? = emptyList()
    private var listener: PositionListener? = null
    /**
     * Makes sure addDropView adds the dropdown root to the window only once.
     */
    private var dropAdded = false

    /**
     * Positions with no tab are ignored. Selecting a tab fires tabSelectedListener, which closes
     * the dropdown.
     */
    private fun selectTab(tabPosition: Int) {
        viewBinding.tabLayout.getTabAt(tabPosition)?.let {
            viewBinding.tabLayout.selectTab(it)
        }
    }

    fun styleDropdownButton() {
        viewBinding.icon.hide()
    }

    fun setTabs(
        list: List<String>,
        viewPager: ViewPager2,
        listener: PositionListener? = null,
        smoothScroll: Boolean = true,
    ) {
        this.tabTitles = list as MutableList<String>
        // Registered before attach, so any selection the mediator makes while building tabs is
        // styled and recorded.
        viewBinding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        this.listener = listener

        // With autoRefresh true, tabs are rebuilt through this callback when the pager's adapter
        // changes. Each tab gets a centered MuxTextView with its title and starts in the
        // unselected style.
        TabLayoutMediator(viewBinding.tabLayout, viewPager, true, smoothScroll) { tab, position ->
            tab.customView = MuxTextView(context).apply {
                gravity = Gravity.CENTER
                text = list[position]
            }
            styleTab(tab, false)
        }.attach()

        // Until these run, the icon has no click handler and dropState has no observer.
        setupDropdownButton()
        setupDimClickListener()
        observeDropState()
    }

    /**
     * Uses the same font and color pairs that populateDropItems uses for highlighted and plain
     * rows. Tabs without a MuxTextView custom view are left unchanged.
     */
    private fun styleTab(tab: TabLayout.Tab, selected: Boolean) {
        (tab.customView as? MuxTextView)?.run {
            if (selected) {
                setMuxFont(52)
                setTextColorRes(ColorRes.selectedText)
            } else {
                setMuxFont(51)
                setTextColorRes(ColorRes.tabText)
            }
        }
    }

    private fun setupDropdownButton() {
        viewBinding.icon.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    addDropView()
                    // Place the dropdown right below this view once it has been laid out
                    HandlerHook.viewPost(binding.value.root) {
                        // The offset is this view's window y plus its height: a top of 100 px and
                        // a height of 48 px give a translationY of 148.
                        val position = intArrayOf(0, 0)
                        binding.value.root.getLocationInWindow(position)
                        dropViewBinding.root.translationY = (position[1] + binding.value.root.height).toFloat()
                    }
                    // Toggles the state. OPEN becomes CLOSE, and CLOSE or no value becomes OPEN,
                    // so the value always changes and the observer always runs.
                    dropState.setIfChanged(
                        if (dropState.value == OPEN) {
                            CLOSE
                        } else {
                            OPEN
                        },
                    )
                }
            }
        })
    }

    private fun observeDropState() {
        // Registered without a lifecycle owner, so it stays active for the view's lifetime. Any
        // value other than CLOSE or OPEN, including null, does nothing.
        dropState.observeForever {
            when (it) {
                CLOSE -> {
                    hideDropView()
                }

                OPEN -> {
                    showDropView()
                }
            }
        }
    }

    private fun showDropView() {
        // Rows are rebuilt on every open, so the titles and the highlight match the current
        // selection.
        populateDropItems()
        // The divider starts transparent so it can fade in during the same 200 ms as the list's
        // enter animation.
        dropViewBinding.divider.alpha = 0f
        dropViewBinding.root.visibility = View.VISIBLE

        dropViewBinding.run {
            val animation = AnimationUtils.loadAnimation(context, AnimationTokens.dropEnter)
            animation.duration = 200L
            scrollView.startAnimation(animation)
            divider.animate().alpha(1f).setDuration(200L).start()
        }
    }

    private fun populateDropItems() {
        val local = tabTitles ?: return

        // The row pool only grows. With 3 rows and 5 titles, 2 rows are added; a later list of 2
        // titles keeps all 5 rows and hides the extra 3.
        if (local.size > dropViewBinding.layout.childCount) {
            val diff = local.size - dropViewBinding.layout.childCount
            repeat(diff) {
                dropViewBinding.layout.addView(inflateDropItem())
            }
        }

        // Hiding every row first keeps rows left over from a longer list out of view.
        dropViewBinding.layout.children.forEach { it.visibility = View.GONE }

        local.forEachIndexed { index, s ->
            val itemBinding = MuxTabViewIconItemLayoutBinding.bind(dropViewBinding.layout[index])
            itemBinding.root.visibility = View.VISIBLE
            itemBinding.text.text = s
            // selectedPosition is written only in onTabSelected, so no row is highlighted before
            // the first selection.
            if (selectedPosition.value == index) {
                itemBinding.text.setMuxFont(52)
                itemBinding.text.setTextColorRes(ColorRes.selectedText)
                itemBinding.icon.visibility = View.VISIBLE
            } else {
                itemBinding.text.setMuxFont(51)
                itemBinding.text.setTextColorRes(ColorRes.itemText)
                itemBinding.icon.visibility = View.GONE
            }
            // Replaced on each populate. A click selects the tab, and onTabSelected then closes
            // the dropdown.
            itemBinding.root.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        selectTab(index)
                    }
                }
            })
        }
    }

    private fun inflateDropItem(): View {
        return LayoutInflater.from(context).inflate(LayoutIds.iconItemLayout, dropViewBinding.layout, false)
    }

    private fun hideDropView() {
        // Skips the exit animation when the panel is already hidden. This matters because the dim
        // click sets CLOSE even when the state is already CLOSE.
        if (dropViewBinding.root.visibility == View.GONE) {
            return
        }

        dropViewBinding.run {
            val animation = AnimationUtils.loadAnimation(context, AnimationTokens.dropExit)
            animation.duration = 200L
            scrollView.startAnimation(animation)
            // The root is hidden only when the fade ends. The listener is then cleared so later
            // divider animations from showDropView don't hide the panel.
            divider.animate().alpha(0f).setDuration(200L).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    dropViewBinding.root.visibility = View.GONE
                    dropViewBinding.divider.animate().setListener(null)
                }

                // A cancelled fade leaves the root visible and only clears the listener.
                override fun onAnimationCancel(animation: Animator) {
                    dropViewBinding.divider.animate().setListener(null)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }).start()
        }
    }

    private fun setupDimClickListener() {
        dropViewBinding.divider.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // Plain assignment rather than setIfChanged, so the observer runs even when
                    // the state is already CLOSE; the visibility check in hideDropView handles
                    // that.
                    dropState.value = CLOSE
                }
            }
        })
    }

    private fun addDropView() {
        if (dropAdded) {
            return
        }
        dropAdded = true
        // The host context must be an Activity. The panel fills the content area and is moved down
        // later through translationY.
        val container = (context as Activity).window.decorView.findViewById<FrameLayout>(android.R.id.content)!!
        container.addView(dropViewBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Initialized during construction, before setTabs can register it.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            styleTab(tab, false)
            listener?.onPositionOpened(tab.position)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The position is recorded before closing so the next open highlights this tab;
            // closing does nothing if the dropdown is already closed.
            selectedPosition.value = tab.position
            dropState.setIfChanged(CLOSE)
            styleTab(tab, true)
            listener?.onPositionClosed(tab.position)
        }
    }

    private companion object

}
