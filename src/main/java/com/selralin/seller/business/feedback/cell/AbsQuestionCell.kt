/*
 * Renders one FAQ row in a PowerCell list and decides how a tap behaves from the row's
 * faqInfo.type. i0 inflates the binding and f0 fills it, so i0 must run first. A tap goes through
 * a debounced listener that calls back into the cell. On an expanded-type row, onExpandedClick
 * builds a ttseller webview route that wraps the FAQ detail page and carries the FAQ as JSON.
 */
package com.selralin.seller.business.feedback.cell

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.feedback.impl.databinding.FeedbackQuestionCellBinding
import faq.index.FaqPathIndex
import faq2.FaqItem
import faq.model.FAQDetailForWeb as FaqDetailForWeb
import json.GsonProvider
import org.json.JSONObject
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import tracking.TrackUtils
import viewext.trackClick

open class AbsQuestionCell<T : FaqItem> : PowerCell<T>() {

    companion object {
        // FAQ detail page loaded inside the webview container
        private val FAQ_DETAIL_URL = "https://api.seller-portal.example/m/fe_seller_main/faq-detail/index.html?hide_nav_bar=1&trans_status_bar=1&__status_bar=true"
    }

    lateinit var binding: FeedbackQuestionCellBinding

    override fun i0(parent: ViewGroup): View {
        binding = FeedbackQuestionCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    /**
     * Type 1 gets unlimited lines, the arrow and the expanded listener. Type 2 gets one line, the
     * icon and the collapsed listener. Any other type changes none of these, so a recycled view
     * keeps the settings of its previous row.
     */
    override fun f0(data: T) {
        when(data.faqInfo.type) {
            1 -> {
                binding.text.maxLines = Integer.MAX_VALUE
                binding.text.setMuxFont(51)
                binding.arrowIcon.visibility = View.VISIBLE
                binding.icon.visibility = View.GONE
                binding.root.setOnClickListener(ExpandedClickListener(cell = this, item = data))
            }
            2 -> {
                binding.text.maxLines = 1
                binding.text.setMuxFont(52)
                binding.arrowIcon.visibility = View.GONE
                binding.icon.visibility = View.VISIBLE
                binding.root.setOnClickListener(CollapsedClickListener(cell = this, item = data))
            }
        }

        binding.text.text = data.faqInfo.name

        updateDividerVisibility(data)
    }

    /**
     * A payload rebind only refreshes the divider. For example, after an append, the row that used
     * to be last gets its divider shown again.
     */
    override fun bindPayloads(item: T, payloads: List<Any>) {
        updateDividerVisibility(item)
    }

    private fun updateDividerVisibility(data: T) {
        if (isLastItem(data)) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
    }

    open fun isLastItem(data: T): Boolean {
        return adapterPosition == V() - 1
    }

    /**
     * The JSON holds the ids from FaqPathIndex.getParents together with the full faqInfo. It
     * travels to the web page as extra_json_string_for_web.
     */
    open fun onExpandedClick(data: T) {
        itemView.trackClick(data.faqInfo.faqId)
        val listOfFaqIds = FaqPathIndex.getParents(data.faqInfo.faqId)
        val dataString = GsonProvider.get().toJson(
            FaqDetailForWeb(
                listOfFaqIds,
                data.faqInfo
            )
        )!!

        // If no track node is found, both values are null, and JSONObject.put with a null value
        // leaves the key out.
        val trackParams = EventSender.findTrackNode(itemView)?.let { TrackUtils.collectTrackParams(it) }

        val openUrl = Uri.parse("ttseller://webview?hide_nav_bar=1&trans_status_bar=1").buildUpon()
            .appendQueryParameter("track_params", JSONObject().apply {
                put("prev_page_name", trackParams?.get("page_name"))
                put("tab_name", trackParams?.get("tab_name"))
            }.toString())
            .appendQueryParameter("extra_json_string_for_web", dataString)
            .apply {
                // Every query parameter of the launching activity's intent URI is appended to the
                // detail URL. A name already in FAQ_DETAIL_URL gets a second entry instead of
                // replacing the first, and a null name becomes an empty one.
                val fullWebUrl = Uri.parse(FAQ_DETAIL_URL).buildUpon().apply {
                    (itemView.context as? Activity)?.intent?.data?.let { uri ->
                        uri.queryParameterNames.forEach { paramKey: String? ->
                            appendQueryParameter(paramKey ?: "", uri.getQueryParameter(paramKey ?: ""))
                        }
                    }
                }.build().toString()
                // The whole detail URL, with its own query, is encoded as the single value of the
                // outer route's url parameter.
                appendQueryParameter("url", fullWebUrl)
            }
            .build().toString()

        SmartRouter.buildRoute(itemView.context, openUrl).open()
    }

    /**
     * Does nothing by default, so collapsed-type rows do nothing on tap unless a subclass
     * overrides this.
     */
    open fun onCollapsedClick(data: T) {}
}
