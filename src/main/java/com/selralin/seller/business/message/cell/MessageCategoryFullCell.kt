/*
 * Shows one notification message as a list cell with a title, HTML-stripped brief text, a send
 * time and a view-more button. The inflate override binds the layout and wires up the button, and
 * the bind override fills the views from the message and then sets the title style. A button tap
 * reports click events and opens the message's schema link through the hosting activity. If the
 * message was unread, the tap also pushes a read status through the view model; either way it
 * swaps in a read copy and restyles the title.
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
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.message.impl.databinding.MessageCategoryCellFullBinding
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.message.viewmodel.MessageCategoryViewModel
import ur.MessageLayoutIds
import app.message3.MutableMessageHolder
import message.MessageReadStatus
import messageutils.ReportUtils
import messageutils.formatTime
import router.RouteNavigator
import text.util.longOrDefault
import org.json.JSONObject
import analytics.events.EventBuilder
import textview.removeLastChar
import textview.wrapAtSpace
import java.util.Date

public class MessageCategoryFullCell : PowerCell<MutableMessageHolder>() {

    private val vm by assemViewModel<MessageCategoryViewModel>()

    /**
     * Set only in i0, so f0 and updateTitleStyle must not run before the view is inflated.
     */
    private lateinit var _binding: MessageCategoryCellFullBinding

    override fun i0(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(MessageLayoutIds.messageCategoryCellFull, parent, false)
            .also {
                _binding = MessageCategoryCellFullBinding.bind(it)
            }.apply {
                _binding.viewMoreButton.setOnClickListener(object : DebouncedClickListener(300L) {
                    override fun onDebouncedClick(v: View?) {
                        v?.let {
                            EventBuilder("button_click")
                                .addParam("click_for", "check_detail")
                                .addParam("notification_id", U()?.message?.id ?: "")
                                .addParam("tab_name", vm.albeDorInfo().categoryName)
                                .withContext(this@MessageCategoryFullCell.itemView.context)
                                .report()

                            U()?.message?.let { message ->
                                ReportUtils.reportMessageClick(this@MessageCategoryFullCell.itemView.context, message)
                            }

                            val uri = Uri.parse(U()?.message?.schemaContent ?: "")
                                .buildUpon()
                                .appendQueryParameter("track_params", JSONObject().apply {
                                    this.put("tab_name", vm.albeDorInfo().categoryName)
                                    this.put("prev_page_name", "notification_list_page")
                                }.toString())
                                .build()

                            // Walk up the ContextWrapper chain to the hosting activity
                            var context: Context? = it.context
                            var activity: AppCompatActivity? = null
                            // Stops at the first AppCompatActivity, or as soon as a context is not
                            // a wrapper. If no activity is found, no navigation happens.
                            while (context != null) {
                                if (context is AppCompatActivity) {
                                    activity = context
                                    break
                                }
                                if (context !is ContextWrapper) break
                                context = context.baseContext
                            }
                            activity?.let { host ->
                                RouteNavigator.open(host, uri.toString())
                            }

                            // This check runs before the copy below sets the status to read. If
                            // the order were reversed, the read-status push would never be sent. A
                            // null id sends "0".
                            if (U()?.message?.readStatus == MessageReadStatus.STATUS_UNREAD) {
                                vm.pushMessageReadStatus(U()?.message?.id ?: "0")
                            }

                            // The read copy replaces the stored message, so updateTitleStyle and
                            // later binds see it as read.
                            U()?.message?.copy(readStatus = MessageReadStatus.STATUS_READ)?.let { readMessage ->
                                U()?.message = readMessage
                            }

                            updateTitleStyle()
                        }
                    }
                })
            }
    }

    override fun n0() {
        super.n0()

        // Reports a page show for the bound message each time this override runs, and is skipped
        // when U() is null.
        U()?.let {
            ReportUtils.reportPageShow(this@MessageCategoryFullCell.itemView.context, it.message)
        }
    }

    override fun f0(t: MutableMessageHolder) {
        super.f0(t)

        // Calling fromHtml and then toString keeps only the text and drops the markup.
        _binding.title.text = HtmlCompat.fromHtml(t.message.briefContent , HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        _binding.messageTitleTv.text = t.message.title
        // sentTimeTs is divided by 1000 before it is used as milliseconds, so "2500000" gives 2500
        // ms. When the value is missing or not a number, the fallback is the current time times
        // 1000, which the division turns back into the current time.
        _binding.subtitle.text = formatTime(Date(
            t.message.sentTimeTs?.toLongOrNull().longOrDefault(System.currentTimeMillis() * 1000) / 1000
        ))

        // The button and its divider line show only when the router can open the message's schema.
        SmartRouter.canOpen(t.message.schemaContent).let {
            _binding.viewMoreButton.visibility = if (it) View.VISIBLE else View.GONE
            _binding.viewLine.visibility = if (it) View.VISIBLE else View.GONE
        }

        updateTitleStyle()
    }

    private fun updateTitleStyle() {
        val holder = U() ?: return
        // Both branches call removeLastChar. Only messages whose status is not STATUS_READ also
        // get wrapAtSpace.
        when {
            (holder.message.readStatus == MessageReadStatus.STATUS_READ) -> {
                _binding.messageTitleTv.removeLastChar()
            }

            else -> {
                _binding.messageTitleTv.removeLastChar()
                _binding.messageTitleTv.wrapAtSpace()
            }
        }
    }
}
