/*
 * Shows or hides a floating assistant entry as fragments resume and pause, and opens the assistant
 * page when the entry is tapped on an allowed page. loadPagesForRegion fills the shared
 * allowedPageIds and assistantUrl from remote settings, and onFragmentResumed then matches each
 * resumed fragment's page id against that list. As a singleton object, this state is shared by
 * every FragmentManager the callbacks are registered with. Until a non-null region is loaded the
 * list is empty, so every resumed page takes the not-allowed branch.
 */
package com.bytedance.i18n.magellan.infra.seller_assistant

import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.assistant.AssistantFloatingViewManager

import app.albedor.PageTrackable

import analytics.events.PageEventTracker

import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings
import com.bytedance.router.SmartRouter as Router

import com.bytedance.news.common.settings.SettingsManager

import java.util.Locale

object SellerAssistantViewLifeCycleDelegate : FragmentManager.FragmentLifecycleCallbacks() {
    private val analytics = PageEventTracker()
    private var allowedPageIds: List<String> = listOf()
    private var supportedRegions: List<String> = listOf()

    private var assistantUrl = ""

    // Refreshes the page ids that show the assistant for the given region and returns them
    fun loadPagesForRegion(regionCode: String?): List<String> {
        // A null region keeps the previous list and URL untouched rather than clearing them.
        if (regionCode == null) return allowedPageIds

        SettingsManager.get(SellerAssistantSettings::class.java).getAssistantSettings().apply {
            supportedRegions = this.supportedRegion
            // Lookup order is the region's own entry, then the "default_config" entry, then empty.
            // For example, a supported region with no entry of its own gets the default_config
            // pages, while an unsupported region gets none.
            allowedPageIds = if (supportedRegions.contains(regionCode)) {
                supportedPage[regionCode] ?: supportedPage["default_config"] ?: listOf()
            } else {
                listOf()
            }
        }
        // Locale.ROOT keeps the lowercased region code independent of the device language. The URL
        // is built even for unsupported regions, but then it goes unused because the page list is
        // empty.
        assistantUrl = "https://api.seller-assistant.example/${regionCode.lowercase(Locale.ROOT)}/mobile/assistant"
        return allowedPageIds
    }


    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        f.activity?.apply {
            AssistantFloatingViewManager.hide(this)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)

        AssistantFloatingViewManager.init()

        // PageTrackable is tested first, so a fragment that is both kinds uses getPopupId; any
        // other fragment gets an empty id.
        val pageId = when (f) {
            is PageTrackable -> {
                f.getPopupId()
            }
            is SparkFragment -> {
                f.arguments?.getString("assistant_page_id") ?: ""
            }
            else -> {
                ""
            }
        }

        if (allowedPageIds.contains(pageId)) {
            f.activity?.apply {
                // The inner encode turns "/home" into %2Fhome as the prevPageUrl value. The outer
                // encode turns the whole nested URL, including its ? and that %, into one url
                // parameter, so its characters do not split the deep link's own query.
                val url = "ttseller://webview?url=${Uri.encode(assistantUrl + "?prevPageUrl=" + Uri.encode("/$pageId"))}&channel=fe_seller_assistant_mobile&hide_nav_bar=1&trans_status_bar=1&show_loading=1&disableBounces=1&hide_source=1"

                analytics.reportPageShow(
                    pageName = pageId,
                    extraParams = mapOf("type" to "seller_assistant")
                ).send()

                AssistantFloatingViewManager.show(this, true)
                // The listener captures this activity, url and pageId, so a tap opens the page for
                // the fragment resumed last.
                AssistantFloatingViewManager.setOnClickListener {
                    openAssistantPage(this, url, pageId)
                }
            }
        } else {
            f.activity?.apply {
                AssistantFloatingViewManager.show(this, false);
                AssistantFloatingViewManager.setOnClickListener {
                    doNothing()
                }
            }
        }
    }

    private fun doNothing() {

    }

    private fun openAssistantPage(activity: FragmentActivity, url: String, pageId: String) {
        Router.buildRoute(activity, url).open()

        analytics.reportButtonClick(
            clickFor = "seller_assistant",
            extraParams = mapOf(
                "page_name" to pageId,
            ),
        ).send()
    }

}
