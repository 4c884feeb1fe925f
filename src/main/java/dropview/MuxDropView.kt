/*
 * A drop-down selector whose panel is inflated lazily and added once into a FrameLayout that the
 * caller supplies. A LiveData state drives the panel: an observer registered in setup renders the
 * rows and animates the panel in on OPEN, and animates it out on CLOSE. setup must run before
 * toggling, because it wires the trigger view, the dim divider and that observer. Picking a row
 * stores the position, closes the panel and reports to the TabListener. setData and selectPosition
 * re-render at once only while the panel is open.
 */
package dropview

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDropViewItemLayoutBinding
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDropViewLayoutBinding
import kotlin.math.roundToInt
import resources.AnimationTokens
import res.ButtonStyleRes
import res.ColorRes
import app.resources4.LayoutIds
import tablayout.TabListener

class MuxDropView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent on first use; it shows on screen only after attachToCover adds its
     * root to coverLayout.
     */
    private val dropBinding by lazy {
        inflateDropBinding(context)
    }

    /**
     * Host for the panel root, set in setup; when it is null, attachToCover adds nothing.
     */
    private var coverLayout: FrameLayout? = null
    /**
     * When true, rows get 16dp side margins and the selected row gets a background.
     */
    private var showSelectItemBg: Boolean = false

    /**
     * Makes attachToCover add the root at most once across repeated toggles and clicks.
     */
    private var viewAdded: Boolean = false

    private var listener: TabListener? = null

    private var dataList: List<DropViewItem>? = listOf()
    private val stateLiveData = MutableLiveData<DropViewState>()
    private val selectPositionLiveData = MutableLiveData<Int>()

    /**
     * Reads 0 while no position is stored. Writing it re-renders only if the panel is open,
     * otherwise the next OPEN picks it up. Unlike a row click, it never calls the listener.
     */
    var selectPosition: Int
        get() = selectPositionLiveData.value ?: 0
        set(selectPos) {
            selectPositionLiveData.value = selectPos
            if (stateLiveData.value == DropViewState.OPEN) {
                renderItems()
            }
        }

    private fun inflateDropBinding(context: Context): MuxDropViewLayoutBinding {
        return MuxDropViewLayoutBinding.bind(
                LayoutInflater.from(context).inflate(LayoutIds.dropLayout, null, false)
            )
    }

    private fun attachToCover() {
        if (!viewAdded) {
            viewAdded = true
            coverLayout?.addView(
                dropBinding.root, LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Plays the exit animation on the list for 200 ms and fades the divider to 0. The root turns
     * GONE only when the fade ends, so it stays visible while animating.
     */
    private fun hideWithAnimation() {
        with(dropBinding) {
            val animation = AnimationUtils.loadAnimation(context, AnimationTokens.dropExit)
            animation.duration = 200
            scrollView.startAnimation(animation)

            divider.animate()
                .alpha(0F)
                .setDuration(200)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        root.visibility = View.GONE
                        // divider.animate() returns the same animator each time, so the listener is
                        // cleared before startOpenAnimation reuses it.
                        divider.animate().setListener(null)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        divider.animate().setListener(null)
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                }).start()
        }
    }

    private fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(
            LayoutIds.itemLayout,
            dropBinding.bottomContainer,
            false
        )
    }

    /**
     * A null view means there is no trigger. Otherwise each click goes through a debounced
     * listener (delay 300) that toggles the panel.
     */
    private fun setViewClick(clickView: View?) {
        clickView ?: return
        clickView.setOnClickListener(ToggleClickListener(300, this))
    }

    /**
     * Tapping the dim divider closes the panel, with the same debounce delay as the trigger.
     */
    private fun setupDimClick() {
        val dim = dropBinding.divider
        dim.setOnClickListener(DimClickListener(300, this))
    }

    /**
     * Only when a header is given: it goes into topContainer, and bottomContainer gets 4dp top and
     * 12dp bottom padding, converted to pixels with the system display metrics.
     */
    private fun addHeaderView(headerView: View?) {
        headerView?.let {
            dropBinding.topContainer.addView(headerView)
            val padding4 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
            ).roundToInt()
            val padding12 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
            ).roundToInt()
            dropBinding.bottomContainer.applyPadding(
                0,
                padding4,
                0,
                padding12
            )
        }
    }

    /**
     * observeForever ties the observer to no lifecycle, so it gets every state change. LiveData
     * dispatches inside setValue, so every state write runs this block before the write returns.
     */
    private fun observeState() {
        stateLiveData.observeForever(
            FunctionObserver {
                when (it) {
                    DropViewState.OPEN -> {
                        // The listener's tab is cleared before the rows render. The divider is
                        // then reset to transparent so that startOpenAnimation can fade it in from
                        // 0.
                        listener?.onTabCleared()
                        renderItems()
                        dropBinding.divider.alpha = 0F
                        dropBinding.root.visibility = View.VISIBLE
                        startOpenAnimation()
                    }
                    DropViewState.CLOSE -> {
                        // Skips the exit animation when the panel is already hidden, such as a
                        // second close() after the fade has finished.
                        if (dropBinding.root.visibility == View.GONE) return@FunctionObserver
                        hideWithAnimation()
                    }
                    else -> {
                    }
                }
            }
        )
    }

    /**
     * For a new position it reports the old one, stores the new one, closes, then reports the
     * selection. For example, with 0 selected, tapping row 2 calls onPositionChanged(0), stores 2,
     * closes, then calls onTabSelected(2, text). Tapping the selected row only closes.
     */
    private fun selectItem(
        position: Int,
        text: String
    ) {
        if (selectPositionLiveData.value != position) {
            // selectPosition still returns the previous index here, because the new one is stored
            // on the next line.
            listener?.onPositionChanged(selectPosition)
            selectPositionLiveData.value = position
            // The observer runs synchronously, so the exit animation has started before
            // onTabSelected is called.
            stateLiveData.setIfChanged(
                DropViewState.CLOSE
            )
            listener?.onTabSelected(position, text)
        } else {
            stateLiveData.setIfChanged(
                DropViewState.CLOSE
            )
        }
    }

    /**
     * Returns with nothing done when dataList is null. Child 0 of bottomContainer is never used as
     * a row: item i binds child i + 1. Views are only added, never removed, and any surplus rows
     * stay GONE.
     */
    private fun renderItems() {
        val dropViewItems: List<DropViewItem> = dataList ?: return
        // Adds enough views for one row per item. For example, 3 items with 2 children (child 0
        // plus one row) adds 3 - 2 + 1 = 2 views, giving 4 children.
        if (dropViewItems.size > dropBinding.bottomContainer.childCount - 1) {
            for (i in 0 until dropViewItems.size - dropBinding.bottomContainer.childCount + 1) {
                dropBinding.bottomContainer.addView(inflateItemView())
            }
        }

        val containerMarginHorizontal = if (showSelectItemBg) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
            ).roundToInt()
        } else 0

        dropBinding.bottomContainer.run {
            // Hides every row first, so rows left over from a longer earlier list stay hidden;
            // each current item then sets its own visibility.
            children.forEachIndexed { i, v ->
                if (i != 0) v.visibility = GONE
            }
            for (index in dropViewItems.indices) {
                val dropItem = dropViewItems[index]
                MuxDropViewItemLayoutBinding.bind(this@run[index + 1]).run {
                    root.visibility = if (dropItem.isVisible) VISIBLE else GONE
                    subtitleView.text = dropItem.text
                    alertBadge.visibility = if (dropItem.unreadCount > 0) VISIBLE else GONE
                    alertBadge.count = dropItem.unreadCount
                    titleView.visibility = if (dropItem.isNew) VISIBLE else GONE
                    content.applyMargins(
                        containerMarginHorizontal, 0,
                        containerMarginHorizontal, 0
                    )
                    // Unselected rows get the unselected font and color, no icon and no
                    // background. The selected row below gets the selected style, the icon, and a
                    // background only when showSelectItemBg is true.
                    if (selectPositionLiveData.value != index) {
                        subtitleView.setMuxFont(51)
                        subtitleView.setTextColorRes(ColorRes.textColorUnselected)
                        iconView.visibility = View.GONE
                        content.setBackgroundResource(0)
                    } else {
                        subtitleView.setMuxFont(52)
                        subtitleView.setTextColorRes(ColorRes.textColorSelected)
                        iconView.visibility = View.VISIBLE
                        content.setBackgroundResource(
                                if (showSelectItemBg) ButtonStyleRes.selectedItemBg else 0
                        )
                    }
                    frame.visibility = if (dropItem.line) View.VISIBLE else View.GONE
                    // Replaced on every render; it captures this index and item, so a click acts
                    // on the data as of the last render.
                    content.setOnClickListener(ItemClickListener(300, this@MuxDropView, index, dropItem))
                }
            }
        }
    }

    /**
     * The enter animation and the divider fade-in both take 200 ms.
     */
    private fun startOpenAnimation() {
        with(dropBinding) {
            val animation = AnimationUtils.loadAnimation(context, AnimationTokens.dropEnter)
            animation.duration = 200
            scrollView.startAnimation(animation)

            divider.animate().alpha(1F).setDuration(200).start()
        }
    }

    /**
     * Stores its inputs and resets the selection to 0 without calling the listener. It then wires
     * the clicks and registers the state observer. Without that observer, state changes would
     * never show or hide the panel, so setup must run before toggle or close.
     */
    fun setup(
        coverLayout: FrameLayout?,
        headerView: View?,
        clickView: View?,
        showSelectItemBg: Boolean,
        listener: TabListener?
    ) {
        this.coverLayout = coverLayout
        this.showSelectItemBg = showSelectItemBg
        selectPositionLiveData.value = 0
        this.listener = listener
        setViewClick(clickView)
        setupDimClick()
        observeState()
        addHeaderView(headerView)
    }

    /**
     * The state is unset until the first change, so the first toggle opens the panel. Attaching
     * first ensures the root is in coverLayout before the observer makes it visible.
     */
    fun toggle() {
        attachToCover()
        stateLiveData.setIfChanged(
            if (stateLiveData.value == DropViewState.OPEN) DropViewState.CLOSE else DropViewState.OPEN
        )
    }

    fun close() {
        // A plain assignment, not setIfChanged, so the observer runs even when the state is
        // already CLOSE; its GONE check then skips the animation. This never attaches the root.
        stateLiveData.value = DropViewState.CLOSE
    }

    fun setData(data: List<DropViewItem>) {
        dataList = data
        // While closed, the new list is stored and then rendered by the observer on the next OPEN.
        if (stateLiveData.value == DropViewState.OPEN) { // 只有处于展开状态才需要更新 views
            renderItems()
        }
    }

    private companion object

    /**
     * Does the same as toggle(); a click with a null view does nothing.
     */
    private class ToggleClickListener(delay: Long, val dropView: MuxDropView) :
        DebouncedClickListener(delay) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            dropView.attachToCover()
            dropView.stateLiveData.setIfChanged(
                if (dropView.stateLiveData.value == DropViewState.OPEN) {
                    DropViewState.CLOSE
                } else {
                    DropViewState.OPEN
                }
            )
        }
    }

    /**
     * Closes the panel on a debounced tap of the dim area.
     */
    private class DimClickListener(delay: Long, val dropView: MuxDropView) :
        DebouncedClickListener(delay) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            dropView.close()
        }
    }

    /**
     * Holds the row index and item captured at render time, and forwards them to selectItem on a
     * debounced click.
     */
    private class ItemClickListener(
        delay: Long,
        val dropView: MuxDropView,
        val position: Int,
        val dropItem: DropViewItem
    ) :
        DebouncedClickListener(delay) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            dropView.selectItem(
                position,
                dropItem.text
            )
        }
    }
}
