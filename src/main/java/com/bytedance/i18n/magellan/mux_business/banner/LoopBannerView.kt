/*
 * Shows a looping, swipeable banner of caller-supplied items with indicator dots and optional
 * timed auto-advance. Callers set the data list, the item binder and the item layout id, then call
 * initUiConfig to inflate the layout, then commit to build the pager and dots. With two or more
 * items the adapter reports 500 pages per item, and every pager position is reduced to an item
 * index with a one-page shift. A page-change listener keeps the dots in step and stops or restarts
 * the timer as scrolling starts and settles. The handler exists only after commit(true), so
 * startRunning and stopRunning do nothing before then or after destroy.
 */
package com.bytedance.i18n.magellan.mux_business.banner

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.compat.CompatHelper
import dimension.DimensionUtils
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import app.resources4.LayoutIds
import res.R
import res.ViewIds
import java.util.LinkedList
import java.util.Queue
import kotlin.math.abs

class LoopBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
  private var pager: WrapContentHeightViewPager? = null
  private var dotsContainer: LinearLayout? = null
  private var pageCount: Int = 0
  private var handler: Handler? = null

  private lateinit var mainView: View

  private var iBindData: ItemBinder? = null
  private var itemLayoutId = -1
  private var dataList: List<BannerItem>? = mutableListOf()
  var dotSize = DimensionUtils.roundToInt(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics)
  )
  var dotSpace = DimensionUtils.roundToInt(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
  )
  var delay: Long = 5000

  /**
   * Advances one page with animation and does not re-post itself; the listener re-posts it through
   * startRunning once the scroll goes idle, which drives the auto-play loop.
   */
  private val autoScrollTask: Runnable = object : Runnable {
    override fun run() {
      if (pageCount <= 1) {
        return
      }

      pager?.let {
        val next = it.currentItem + 1
        it.setCurrentItem(next, true)
      }
    }
  }

  /**
   * Builds one dot per item and marks the first as selected, which matches the starting pager
   * position 1 because (1 - 1) % pageCount is 0.
   */
  private fun buildDots() {
    dotsContainer?.let { dotView ->
      dotView.removeAllViews()
      for (i in 0 until pageCount) {
        val view = View(dotView.context)
        view.setBackgroundResource(R.drawable.dot_normal)
        val layParams = LinearLayout.LayoutParams(dotSize, dotSize)
        layParams.leftMargin = dotSpace / 2
        layParams.rightMargin = dotSpace / 2
        dotView.addView(view, layParams)
      }
      if (dotView.childCount > 0) {
        val view = dotView.getChildAt(0)
        view.setBackgroundResource(R.drawable.dot_selected)
      }
    }
  }

  /**
   * Clears existing children so a repeated call does not stack layouts; it must run before commit,
   * or pager stays null and setupPager does nothing.
   */
  fun initUiConfig(wrapContentEnabled: Boolean = false) {
    // clear view firstly
    this.removeAllViews()

    inflateView()
    pager?.setWrapContentEnabled(wrapContentEnabled)
  }

  private fun setupPager() {
    // A new adapter is attached on every commit. With several pages it starts at position 1, which
    // getRealPosition maps to item 0.
    pager?.let { pager ->
      val recyclePagerAdapter = RecyclePagerAdapter()
      pager.adapter = recyclePagerAdapter
      if (pageCount <= 1) {
        pager.setCurrentItem(0)
      } else {
        pager.setCurrentItem(1)
      }

      pager.clearOnPageChangeListeners()
      pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
          CompatHelper.logPlain(TAG, "onPageScrollStateChanged:$pageCount")
          when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
              if (pageCount > 1) {
                // Position 0 jumps without animation to pageCount, which maps to the last item.
                // Any other position congruent to 1 returns to 1; with 3 items, reaching position
                // 4 jumps back to 1.
                when (pager.currentItem) {
                  0 -> {
                    // 假第一页的位置，跳到真的第N页
                    pager.setCurrentItem(pageCount, false)
                  }
                  else -> {
                    val pos = pager.currentItem % pageCount
                    // 假最后一页的位置，跳到真的第一页
                    if (pos == 1) {
                      pager.setCurrentItem(1, false)
                    }
                  }
                }
              } else {
                // 保证只有一个数据的时候也能显示
                pager.setCurrentItem(0, false)
              }
              // Runs after every idle, whether the scroll came from the timer or from a user
              // swipe, so auto-play resumes.
              startRunning()
            }
            ViewPager.SCROLL_STATE_DRAGGING -> {
              stopRunning()
            }
            ViewPager.SCROLL_STATE_SETTLING -> {
              stopRunning()
            }
          }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Folds the edge positions onto real ones before the dots use (pos - 1) % pageCount. With
        // 3 items: 0 becomes 3 (dot 2), 4 becomes 1 (dot 0), and 5 lights dot 1.
        override fun onPageSelected(position: Int) {
          CompatHelper.logPlain(TAG, "onPageSelected:$position")
          val pos: Int = when (position) {
            0 -> pageCount
            pageCount + 1 -> 1
            else -> position
          }
          updateDots(pos)
          CompatHelper.logPlain(TAG, "onPageSelected pos:$pos")
        }
      })
    }
  }

  /**
   * Nothing in this class sets it, so it stays false and lets the parent intercept non-horizontal
   * moves.
   */
  private var interceptDisabled = false

  private var downX: Int = 0
  private var downY: Int = 0
  private var horizontalSwipe: Boolean = false

  private fun inflateView() {
    mainView = LayoutInflater.from(context).inflate(LayoutIds.loopBanner, this, true)
    pager = mainView.findViewById<WrapContentHeightViewPager>(ViewIds.pager)?.also { vp ->
      vp.offscreenPageLimit = 2
    }
    dotsContainer = mainView.findViewById(ViewIds.dotsContainer)
  }

  /**
   * The handler is created only here and only for two or more pages. stopRunning first clears
   * callbacks on any earlier handler before it is replaced.
   */
  private fun setupAutoPlay() {
    if (pageCount >= 2) {
      stopRunning()
      handler = BPEATransmitHandler(Looper.getMainLooper())
      handler?.postDelayed(autoScrollTask, delay)
    }
    if (pageCount < 3) {
      pager?.offscreenPageLimit = 1
    }
  }

  private fun updateDots(position: Int) {
    dotsContainer?.let {
      val len = it.childCount
      for (i in 0 until len) {
        if (i == (position - 1) % pageCount) {
          val checkView = it.getChildAt(i)
          checkView.setBackgroundResource(R.drawable.dot_selected)
        } else {
          val currentDisView = it.getChildAt(i)
          currentDisView.setBackgroundResource(R.drawable.dot_normal)
        }
      }
    }
  }

  /**
   * ACTION_DOWN claims the gesture from the parent. The horizontal flag then sticks until up or
   * cancel, so a later vertical drift does not hand the gesture back.
   */
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        parent.requestDisallowInterceptTouchEvent(true)
        downX = ev.x.toInt()
        downY = ev.y.toInt()
        horizontalSwipe = false
      }

      MotionEvent.ACTION_MOVE -> {
        val diffX = ev.x.toInt() - downX
        val diffY = ev.y.toInt() - downY
        // The division is in float, so diffY of 0 with a non-zero diffX gives infinity and counts
        // as horizontal.
        if (abs(diffX * 1F) / abs(diffY) > 1.0f && !horizontalSwipe) {
          horizontalSwipe = true
        }

        if (horizontalSwipe || (diffX == 0 && diffY == 0)) {
          parent.requestDisallowInterceptTouchEvent(true)
        } else {
          parent.requestDisallowInterceptTouchEvent(interceptDisabled)
        }
      }

      MotionEvent.ACTION_UP -> {
        downX = ev.x.toInt()
        downY = ev.y.toInt()
        horizontalSwipe = false
      }

      MotionEvent.ACTION_CANCEL -> {
        downX = ev.x.toInt()
        downY = ev.y.toInt()
        horizontalSwipe = false
      }
    }

    return super.dispatchTouchEvent(ev)
  }

  fun commit(withPlay: Boolean = false) {
    // An empty or null list returns early and leaves any earlier pager, dots and timer untouched.
    if (dataList.isNullOrEmpty()) {
      CompatHelper.logPlain(TAG, "data is null")
      return
    }

    dataList?.let {
      // pageCount must be set before setupPager and buildDots, because the listener and the dots
      // read it.
      pageCount = it.size
      setupPager()
      buildDots()

      if (withPlay) {
        setupAutoPlay()
      }

      HandlerHook.viewPost(this) {
        pager?.requestLayout()
      }
    }
  }

  /**
   * Once the handler is null, startRunning and stopRunning do nothing until commit(true) creates a
   * new one.
   */
  fun destroy() {
    stopRunning()
    handler = null
    CompatHelper.logPlain(TAG, "destroy:$autoScrollTask")
  }

  /**
   * Pending posts are not removed first, so two calls without a stop queue the task twice.
   */
  fun startRunning() {
    handler?.apply {
      postDelayed(autoScrollTask, delay)
      CompatHelper.logPlain(TAG, "startRunning:$autoScrollTask")
    }
  }

  fun stopRunning() {
    handler?.apply {
      // Passing null removes every callback and message on this handler, not just autoScrollTask.
      removeCallbacksAndMessages(null)
      CompatHelper.logPlain(TAG, "stopRunning:$autoScrollTask")
    }
  }

  /**
   * The adapter's dataSize reads this field directly, while pageCount and the dots change only on
   * the next commit.
   */
  fun setDataList(dataList: List<BannerItem>?) {
    this.dataList = dataList
  }

  fun setIBindData(bindData: ItemBinder?) {
    iBindData = bindData
  }

  fun setItemLayoutId(layoutId: Int) {
    itemLayoutId = layoutId
  }

  /**
   * Detached holders are queued and reused, so each item view is inflated only once. activeHolders
   * is keyed by item index, so two pages showing the same item share one entry.
   */
  inner class RecyclePagerAdapter : PagerAdapter() {
    private val recycleQueue: Queue<ItemHolder> = LinkedList()
    private val activeHolders: SparseArray<ItemHolder> = SparseArray()
    /**
     * With 3 items, getCount returns 1500 pages. Fewer than 2 items disables looping.
     */
    private val loopMultiplier = 500

    private val dataSize: Int
      get() = dataList?.size ?: 0

    private fun bindHolder(holder: ItemHolder, dataPos: Int) {
      dataList?.let {
        val itemData = it[dataPos]
        iBindData?.bind(holder.itemView, itemData)
      }
    }

    private fun createHolder(parent: ViewGroup) = ItemHolder(parent)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      val pos = getRealPosition(position)
      val holder = obj as ItemHolder
      activeHolders.remove(pos)

      container.removeView(holder.itemView)
      recycleQueue.offer(holder)
    }

    /**
     * Reaching the final index jumps back to 0 without animation, and any exception from that jump
     * is ignored.
     */
    override fun finishUpdate(container: ViewGroup) {
      pager?.let {
        if (it.currentItem == count - 1) {
          // 最后一页实际为第零页, 有可能为 0 时, 第一页为 1, 这时 index 为 0
          try {
            it.setCurrentItem(0, false)
          } catch (ignore: Throwable) {
          }
        }
      }
    }

    override fun getCount(): Int {
      return if (dataSize < 2) {
        dataSize
      } else {
        dataSize * loopMultiplier
      }
    }

    /**
     * Reuses a queued holder or inflates a new one. The tag records the adapter position, while
     * binding uses the real item index.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val pos = getRealPosition(position)
      var holder = recycleQueue.poll()
      if (holder == null) {
        holder = createHolder(container)
      }

      activeHolders.put(pos, holder)
      holder.itemView.tag = "page:$position"
      container.addView(holder.itemView, null)
      bindHolder(holder, pos)
      return holder
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
      val holder = obj as RecycleViewHolder
      return holder.itemView == view
    }

    /**
     * Shifts by one so that position 1 maps to item 0. Adding dataSize keeps position 0
     * non-negative: with 3 items, (0 - 1 + 3) % 3 = 2. Requires dataSize above zero.
     */
    private fun getRealPosition(position: Int): Int {
      return (position - 1 + dataSize) % dataSize
    }

    open inner class RecycleViewHolder(val itemView: View)

    /**
     * Inflates itemLayoutId without attaching it, so the layout id must be set before commit
     * creates pages.
     */
    inner class ItemHolder(container: ViewGroup) : RecycleViewHolder(
      LayoutInflater.from(container.context).inflate(itemLayoutId, container, false)
    )
  }

  interface BannerItem

  /**
   * Called each time a page is instantiated, including for recycled holders, so it must overwrite
   * all of the item view's content.
   */
  interface ItemBinder {
    fun bind(contentView: View, data: BannerItem)
  }

  companion object {
    private const val TAG = "LoopBannerView"
  }
}
