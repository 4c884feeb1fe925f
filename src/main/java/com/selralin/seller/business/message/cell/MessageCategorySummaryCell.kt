/*
 * Renders one message row in a list cell and handles its view-more tap. i0 inflates the layout and
 * attaches the tap listener, f0 fills the row from a MessageHolder, and n0 reports a page show. A
 * tap logs two events and opens the message schema with tracking parameters through the hosting
 * activity. It then pushes an unread-to-read change to the view model, marks the held message read
 * and restyles the title. _binding is set only in i0, so i0 must run before f0 or any tap.
 */
package com.selralin.seller.business.message.cell

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.R
import com.bytedance.i18n.magellan.business.message.impl.databinding.MessageCategoryCellSummaryBinding
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.message.viewmodel.MessageCategoryViewModel
import app.message3.MessageHolder
import message.MessageReadStatus
import messageutils.ReportUtils
import messageutils.formatTime
import router.RouteNavigator
import org.json.JSONObject
import textview.ellipsizeLastLine
import textview.removeLastChar
import analytics.events.EventBuilder as TrackEvent
import com.bytedance.assem.arch.viewModel.assemViewModel
import text.util.longOrDefault
import java.util.Date

/**
 * 消息summary 的cell UI, 也响应点击事件
 */
class MessageCategorySummaryCell : PowerCell<MessageHolder>() {
    /**
     * Being lateinit, any read of this before i0 assigns it throws instead of returning null.
     */
    private lateinit var _binding: MessageCategoryCellSummaryBinding
    private val vm by assemViewModel<MessageCategoryViewModel>()

    override fun i0(parent: ViewGroup): View {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.message_category_cell_summary, parent, false)
        _binding = MessageCategoryCellSummaryBinding.bind(view)
        _binding.viewMoreButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                TrackEvent("button_click")
                    .param("click_for", "check_detail")
                    .param("notification_id", (U()?.message?.id ?: ""))
                    .param("tab_name", vm.albeDorInfo().categoryName)
                    .withContext(itemView.context)
                    .send()
                val context = itemView.context
                U()?.message?.let { message ->
                    ReportUtils.reportMessageClick(context, message)
                }
                val trackParams = JSONObject().apply {
                    put("tab_name", vm.albeDorInfo().categoryName)
                    put("prev_page_name", "notification_list_page")
                }
                // A null schema becomes an empty string, and the whole JSON, e.g.
                // {"tab_name":…,"prev_page_name":"notification_list_page"}, is appended as a
                // single encoded track_params query value.
                val uri = Uri.parse(U()?.message?.schemaContent ?: "").buildUpon().appendQueryParameter("track_params", trackParams.toString()).build()
                // walk the context wrappers up to the hosting activity
                var hostContext: Context? = v.context
                var activity: AppCompatActivity? = null
                while (hostContext != null) {
                    if (hostContext is AppCompatActivity) {
                        activity = hostContext
                        break
                    }
                    hostContext = (hostContext as? ContextWrapper)?.baseContext
                }
                // If no AppCompatActivity is found in the chain, nothing opens, but the
                // read-status steps below still run.
                activity?.let {
                    RouteNavigator.open(it, uri.toString())
                }
                // The view model is only asked to push a change when the message was unread; a
                // missing id is sent as "0".
                if (U()?.message?.readStatus == MessageReadStatus.STATUS_UNREAD)
                    vm.pushMessageReadStatus(U()?.message?.id ?: "0")
                // Replacing the held message with a read copy lets updateTitleStyle, which reads
                // it back, take the read branch right away.
                U()?.message?.copy(readStatus = MessageReadStatus.STATUS_READ)?.let {
                    U()?.message = it
                }
                updateTitleStyle()
            }
        })
        return view
    }

    private fun updateTitleStyle() {
        val holder = U() ?: return
        // Read titles only get removeLastChar; unread ones also get ellipsizeLastLine, so the
        // style follows readStatus after every bind and tap.
        if (holder.message.readStatus == MessageReadStatus.STATUS_READ) {
            _binding.messageTitleTv.removeLastChar()
        } else {
            _binding.messageTitleTv.removeLastChar()
            _binding.messageTitleTv.ellipsizeLastLine()
        }
    }

    override fun f0(t: MessageHolder) {
        super.f0(t)
        _binding.title.text = HtmlCompat.fromHtml(t.message.briefContent, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        _binding.messageTitleTv.text = t.message.title
        // the sent time is stored in microseconds; falls back to now
        _binding.subtitle.text = formatTime(Date(t.message.sentTimeTs?.toLong().longOrDefault(System.currentTimeMillis() * 1000) / 1000))
        // Button and divider are shown only when SmartRouter reports the schema can be opened;
        // when GONE, the tap handler cannot be reached.
        val hasRouter = SmartRouter.canOpen(t.message.schemaContent)
        _binding.viewMoreButton.visibility = if (hasRouter)  View.VISIBLE else View.GONE
        _binding.viewLine.visibility = if (hasRouter) View.VISIBLE else View.GONE
        updateTitleStyle()
    }

    override fun n0() {
        super.n0()
        // With no holder present, the show report is skipped.
        val holder = U() ?: return
        ReportUtils.reportPageShow(itemView.context, holder.message)
    }
}
