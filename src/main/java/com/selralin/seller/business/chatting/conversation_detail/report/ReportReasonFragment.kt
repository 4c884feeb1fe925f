/*
 * Shows a list of report reasons in a sheet and passes the tapped reason to a listener supplied by
 * the caller. The constructor takes the reasons and the listener, onViewCreated wraps each reason
 * in a ReportReasonItem, and a RecyclerView renders the items through ReportReasonCell. When a row
 * is tapped, the cell looks up its host fragment, calls that fragment's itemClick, and logs a
 * click event carrying the reason key. A fragment that is restored from saved state dismisses
 * itself in onCreate.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.resources4.LayoutIds
import app.res.StringResources
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationReportReasonFragmentBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatReportReasonItemBinding
import com.bytedance.ies.powerlist.PowerCell
import com.alvabex.lib.track.TrackParams
import diff.DiffableItem
import im.cs.shop.serv.ReportReasonInfo
import app.albedor.PageTrackable
import listutil.ListController
import dimension.DimensionUtils
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import analytics.events.onButtonClickEvent
import mt.AssemTrackingHost
import viewbinding.ext.fragmentViewBinding

class ReportReasonFragment(private val reportReasons: List<ReportReasonInfo>, val itemClick: ReasonClickListener) :
    AbsAssemFragment(), NavBarHolder, PageTrackable {

    /**
     * The fragment is rebuilt through this constructor when the system restores it, so a restored
     * instance has no reasons and a listener that does nothing.
     */
    constructor() : this(emptyList(), object : ReasonClickListener {
        override fun onReasonClick(reason: ReportReasonInfo) {
        }
    })

    /**
     * The binding is created lazily from the view that onCreateView inflates, so it is first used
     * in onViewCreated.
     */
    private val binding by fragmentViewBinding(ChatConversationReportReasonFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Close the sheet when it is recreated from saved state
        if(savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.chatConversationReportReasonFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and the cell type are registered before the items are set, so the
        // list knows which cell renders a ReportReasonItem.
        binding.reasonList.layoutManager = LinearLayoutManager(context)
        binding.reasonList.registerCell(ReportReasonCell::class.java)

        // Each reason becomes exactly one row, in the same order, and an empty list shows no rows.
        val items = reportReasons.map { ReportReasonItem(it) }
        ListController.setItems(binding.reasonList.state, items)
    }

    override fun getNavBar(): MuxNavBar.NavActions =
        MuxNavBar.NavActions()
            .withCenter(
                ListItemBuilder().withTitle(resources.getString(StringResources.reportReasonTitle))
            ).addEndActions(
                ActionBuilder()
                    .setIcon(muxIcon {
                        iconRes = ChatResources.closeIcon
                        val size = 21f
                        // The 21 dp icon size is converted to pixels with the system display
                        // metrics. For example, at density 2.0 applyDimension returns 42f, which
                        // rounds to 42 px.
                        width = DimensionUtils.roundToInt(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)
                        )
                        height = DimensionUtils.roundToInt(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)
                        )
                    })
                    .setOnClickListener {
                        MuxSheet.dismiss(this)
                    }
            )

    /**
     * The same id is sent again as popup_name in fillTrackParams.
     */
    override fun getPopupId(): String = "chat_report_reason"

    override fun fillTrackParams(params: TrackParams) {
        // The parent's tracking params are filled first, and then the type and popup_name keys are
        // added on top.
        super<PageTrackable>.fillTrackParams(params)
        params.put("type", "popup")
        params.put("popup_name", getPopupId())
    }

    interface ReasonClickListener {
        fun onReasonClick(reason: ReportReasonInfo)
    }

    /**
     * i0 inflates the row and f0 binds the data. Because binding is lateinit, f0 depends on i0
     * having already run for the same cell.
     */
    class ReportReasonCell: PowerCell<ReportReasonItem>(), AssemTrackingHost {
        lateinit var binding: ChatReportReasonItemBinding

        override fun i0(parent: ViewGroup): View {
            binding = ChatReportReasonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return binding.root
        }

        override fun f0(item: ReportReasonItem) {
            binding.reasonText.text = item.item.reasonText
            // A fresh listener is attached on every bind, so a recycled row always reports the
            // item it currently shows. The 300 ms debounce drops repeated taps.
            binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    v?.let {
                        // If the cell has no owner, the tap produces neither a callback nor a
                        // tracking event.
                        val owner = getOwner() ?: return
                        // If the found fragment is not a ReportReasonFragment, the safe cast skips
                        // the listener, but the click event below is still logged.
                        AssemExtensions.findFragment(owner).let {
                            (it as? ReportReasonFragment)?.itemClick?.onReasonClick(
                                item.item
                            )
                        }
                        // The event is logged after the listener call and records the reason's key
                        // rather than its displayed text.
                        this@ReportReasonCell.onButtonClickEvent("chat_report_reason_click") {
                            put("reason", item.item.reasonKey)
                        }
                    }
                }
            })
        }
    }

    /**
     * Each item wraps a single ReportReasonInfo so that the list controller can diff items.
     */
    class ReportReasonItem(val item: ReportReasonInfo): DiffableItem
}
