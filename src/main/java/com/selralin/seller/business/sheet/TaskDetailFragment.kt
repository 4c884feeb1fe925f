/*
 * Shows a sheet that pages horizontally through task entries, one per page, with a row of dots,
 * previous and next arrows and a per-entry action button. initViews sets up a snapping horizontal
 * RecyclerView. When a scroll settles, the snapped page goes to selectPosition, which syncs
 * currentPosition, the dots, the button and the arrows. A main-looper handler advances the page
 * every 3 seconds until a touch or onDestroyView removes the pending runnable. SheetLauncher
 * builds the MuxSheet, and both its outside touch and the nav bar close icon go through
 * closeSheetAndTrack.
 */
package com.selralin.seller.business.sheet

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelTaskDetailSheetBinding
import com.selralin.seller.business.adapter.TaskGuideAdapter
import com.selralin.seller.business.commom.utils.ExposureTracker
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.eltaria.EltaRiaSheetData
import app.albedor.PageTrackable
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import tracker.trackModule
import dimension.DimensionUtils
import ui.drawable2.muxIcon
import app.resources4.LayoutIds
import app.res.ResourceIds

/**
 * The sheet data lives only in constructor fields, not in arguments, so it is supplied by
 * SheetLauncher.createSheet and is absent when the fragment is rebuilt.
 */
class TaskDetailFragment(private val title: String, private val contentList: ArrayList<EltaRiaSheetData>, private val trackParams: Map<String, Any?>?) : AbsFragment(), NavBarHolder, IVMSubscriber, PageTrackable {
    /**
     * Each dot is 6dp square, using the system display metrics. At
     * density 3.0 this is 18 px.
     */
    private var indicatorWidth = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, Resources.getSystem().displayMetrics))
    /**
     * Half of this 4dp gap goes on each side of every dot, so neighbours sit one full gap apart:
     * at density 3.0 that is 12 px, with 6 px per side.
     */
    private var indicatorSpacing = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, Resources.getSystem().displayMetrics))
    /**
     * Index of the page shown; written by the auto-scroll runnable and by selectPosition.
     */
    internal var currentPosition = 0
        private set
    /**
     * Snapshot of contentList taken in initViews; every index and size check in this class reads
     * this list.
     */
    internal var items: List<EltaRiaSheetData> = emptyList()
        private set
    private lateinit var adapter: TaskGuideAdapter

    /**
     * Bound to the main looper, so autoScrollTask touches the views on the UI thread.
     */
    private val handler: Handler = BPEATransmitHandler(Looper.getMainLooper())

    // Advances to the next page every 3 seconds, wrapping back to the first one.
    private val autoScrollTask: Runnable = object : Runnable {
        override fun run() {
            // With 3 items the sequence is 0, 1, 2, 0. Dots and buttons update later, when the
            // scroll listener sees the smooth scroll go idle.
            currentPosition = if (currentPosition == items.size - 1) 0 else currentPosition + 1
            binding.container.smoothScrollToPosition(currentPosition)
            // Reposting itself keeps the loop alive until stopAutoScroll removes it.
            handler.postDelayed(this, 3000)
        }
    }

    internal lateinit var binding: MelviRelTaskDetailSheetBinding
        private set

    /**
     * Used when the system recreates the fragment; it yields an empty title and list, which
     * onCreate handles by dismissing.
     */
    constructor() : this("", ArrayList(), emptyMap())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance came through the no-arg constructor and has no content, so the sheet
        // is closed instead of shown empty.
        if (savedInstanceState != null) {
            MuxSheet.dismissSheet(this)
        }
        BtmSDK.registerBtmPageOnCreate(
            this,
            "a8116.b3231",
            this.arguments?.getString("source_btm_token")
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MelviRelTaskDetailSheetBinding.bind(inflater.inflate(LayoutIds.melviRelTaskDetailSheet, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        // Removes the pending page advance before the view goes away, so the runnable cannot reach
        // the binding of a destroyed view.
        stopAutoScroll()
        super.onDestroyView()
    }

    private fun initViews() {
        items = contentList.toList()
        binding.container.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val exposureTracker = ExposureTracker(binding.container)
        // The adapter receives contentList itself, while the indicator and button logic use the
        // items copy.
        adapter = TaskGuideAdapter(context, contentList, exposureTracker)
        binding.container.adapter = adapter
        binding.container.setHasFixedSize(true)
        // Each entry is passed as a title/text pair, with null title or text becoming empty. The
        // width is 296dp converted to pixels.
        binding.container.setTextList(contentList.map { item ->
            item.title.orEmpty() to (item.content?.originText ?: "") },
            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 296f, Resources.getSystem().displayMetrics)))
        // Makes each fling settle on a single page, which the idle-state listener below depends on
        // to find the current page.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.container)
        binding.container.addOnItemTouchListener(object: RecyclerView.OnItemTouchListener{
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Any touch on the list stops the timer for good; only initViews starts it.
                // Returning false lets the gesture continue to scroll the list.
                stopAutoScroll()
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        binding.container.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a settled scroll updates the UI, so the dots and button change once per
                // page, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(recyclerView.layoutManager)
                    if (snapView != null) {
                        val position = recyclerView.getChildAdapterPosition(snapView)
                        selectPosition(position)
                    }
                }
            }
        })
        binding.leftSwitch.setOnClickListener(PreviousClickListener(300, this))
        binding.rightSwitch.setOnClickListener(NextClickListener(300, this))

        // Dots must exist before selectPosition(0), because updateIndicatorColors only recolours
        // existing children.
        buildIndicators(items)
        selectPosition(0)
        startAutoScroll()

        // Copies every trackParams entry into the module's tracking params; a null map adds
        // nothing.
        binding.root.trackModule { params ->
            trackParams?.forEach { entry ->
                params.put(entry.key, entry.value)
            }
        }
        binding.root.onShowEvent("popup")
    }

    private fun buildIndicators(items: List<EltaRiaSheetData>) {
        val container = binding.contentLayout
        val count = items.size
        container.removeAllViews()

        repeat(count) {
            val v = View(container.context)
            v.setBackgroundResource(ResourceIds.indicatorDot)

            val lp = LinearLayout.LayoutParams(
                this.indicatorWidth,
                this.indicatorWidth
            ).apply {
                leftMargin = indicatorSpacing / 2
                rightMargin = indicatorSpacing / 2
            }

            container.addView(v, lp)
        }

        // The first dot starts selected, matching the selectPosition(0) call that follows in
        // initViews.
        if (container.childCount > 0) {
            container.getChildAt(0).setBackgroundResource(ResourceIds.indicatorDotSelected)
        }
    }

    private fun selectPosition(position: Int) {
        currentPosition = position
        val size = items.size
        // An empty list leaves the button and arrows as inflated and skips updateIndicatorColors,
        // whose modulo would divide by zero.
        if (size == 0){
            return
        }
        updateIndicatorColors(position)
        items[position].button?.let {
            it.let { button ->
                binding.button.visibility = View.VISIBLE
                binding.button.text = button.text
                // A null disable flag counts as false, so the button is enabled.
                binding.button.setEnabled(!(button.disable ?: false))
                binding.button.setOnClickListener(ViaClickListener(300, this@TaskDetailFragment, button))
            }
        } ?: run {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between pages.
            binding.button.visibility = View.INVISIBLE
        }
        // For 3 items, page 0 shows only the right arrow, page 1 shows both, and page 2 shows only
        // the left.
        if (size <= 1) {
            binding.leftSwitch.visibility = View.GONE
            binding.rightSwitch.visibility = View.GONE
        } else if (position == 0) {
            binding.leftSwitch.visibility = View.GONE
            binding.rightSwitch.visibility = View.VISIBLE
        } else if (position == (size - 1)) {
            binding.leftSwitch.visibility = View.VISIBLE
            binding.rightSwitch.visibility = View.GONE
        } else {
            binding.leftSwitch.visibility =  View.VISIBLE
            binding.rightSwitch.visibility = View.VISIBLE
        }
    }

    private fun closeSheetAndTrack() {
        // Logs the close click before dismissing, so every exit routed here is recorded.
        binding.root.onButtonClickEvent("close")
        MuxSheet.dismissSheet(this@TaskDetailFragment)
    }

    private fun updateIndicatorColors(position: Int) {
        val container = binding.contentLayout
        val count = container.childCount
        repeat(count) { i ->
            if (i == position % items.size) {
                container.getChildAt(i)
                    .setBackgroundResource(ResourceIds.indicatorDotSelected)
            } else {
                container.getChildAt(i)
                    .setBackgroundResource(ResourceIds.indicatorDot)
            }
        }
    }

    override fun getPopupId(): String {
        return ""
    }

    override fun getNavBar(): MuxNavBar.NavActions {
        // The title is centred and a 16dp close icon sits at the end; tapping it logs and
        // dismisses through closeSheetAndTrack.
        return MuxNavBar.NavActions().withCenter(
            ListItemBuilder().withTitle(title)
        ).addEndActions(
            ActionBuilder().setIcon(
                muxIcon {
                    setIconRes(ResourceIds.closeIcon)
                    setWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                    setHeight(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                }).setEnabled(true).setOnClickListener {
                closeSheetAndTrack()
            }
        ).withShown(true)
    }

    private fun startAutoScroll() {
        // The first advance comes 3000 ms after setup; later ones are scheduled by the runnable
        // itself.
        handler.postDelayed(autoScrollTask, 3000)
    }

    internal fun stopAutoScroll() {
        // Internal, so code elsewhere in the module can halt the timer; removing a runnable that
        // is not pending does nothing.
        handler.removeCallbacks(autoScrollTask)
    }

    companion object SheetLauncher {
        fun createSheet(title: String, contentList: ArrayList<EltaRiaSheetData>, trackParams: Map<String, Any?>?): MuxSheet {
            val detailFragment = TaskDetailFragment(title, contentList, trackParams)
            // The sheet can be neither hidden nor cancelled, so an outside touch dismisses only
            // through closeSheetAndTrack, and that dismissal is logged.
            return MuxSheet.Builder().setContentFragment(detailFragment)
                .setVariant(2)
                .setCompactNavBar(false)
                .setHideable(false)
                .setCancelable(false)
                .setOnOutsideTouchListener {
                    detailFragment.closeSheetAndTrack()
                }
                .build()
        }
    }
}
