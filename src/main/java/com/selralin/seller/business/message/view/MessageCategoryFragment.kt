/*
 * Renders one message category through the Assem framework once the fragment's view exists.
 * onViewCreated assembles two parts in order. The first is hierarchy data holding an AlbeDorInfo
 * built from the fragment arguments: category name, category type, page name and previous page
 * name. The second is a MessageCategoryContentAssem placed into the content container view. The
 * arguments are the hosting activity's intent extras. getExtraParams2 separately exposes the
 * category name as tab_name.
 */
package com.selralin.seller.business.message.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.page.model.AlbeDorInfo
import com.bytedance.assem.arch.core.AssemDataHolder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder as ContentBuilder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.selralin.seller.business.message.assem.MessageCategoryContentAssem
import app.albedor.PageInfoProvider
import logging.Logger2
import com.bytedance.assem.arch.extensions.assemble
import org.json.JSONObject
import app.activity.ActivityTracker
import ur.MessageLayoutIds
import messageres.MessageViewIds
import text.util.longOrDefault

/**
 * 子消息列表 Fragment（实现为 Assembly 容器）。
 * 负责解析分类参数，并通过 Assem 结构渲染消息列表。
 */
class MessageCategoryFragment : AbsFragment(), PageInfoProvider {

    /**
     * This string is also passed as pageName into AlbeDorInfo.
     */
    override fun getPopupId(): String = "notification_list_page"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(MessageLayoutIds.categoryFragment, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Assembly runs after super.onViewCreated, when the inflated layout already contains
        // contentContainer.
        assemble {
            assembleScreen()
        }
    }

    private fun Assembler.assembleScreen() {
        hierarchyData<AlbeDorInfo>(this@MessageCategoryFragment) {
            bindHierarchyData(this)
        }

        uiContentAssem(this@MessageCategoryFragment) {
            configureContent(this)
        }
    }

    private fun bindHierarchyData(
        hierarchyData: AssemDataHolder<AlbeDorInfo>,
    ) {
        val popupId = this@MessageCategoryFragment.getPopupId()
        // get().toString() turns a value of any type into text. A missing key or missing arguments
        // gives "".
        val categoryName =
            this@MessageCategoryFragment.arguments?.get("category_name")?.toString()
                .orEmpty()
        // The value is stringified and then parsed. For example, "12" gives 12, while "abc" or a
        // missing key gives null before longOrDefault(-1) is applied.
        val categoryType =
            this@MessageCategoryFragment.arguments?.get("msg_category_type")?.toString()?.toLongOrNull()
                .longOrDefault(-1)

        // 解析失败时回退为当前前台页面的页面名
        val prevPageName =
            try {
                // A missing track_params becomes "", and JSONObject("") throws, so the catch path
                // runs too. Valid JSON without prev_page_name yields "" from optString.
                JSONObject(
                    this@MessageCategoryFragment.arguments?.getString("track_params") ?: "",
                ).optString("prev_page_name")
            } catch (e: Exception) {
                // If the current activity is null or not a PageInfoProvider, prevPageName becomes
                // "".
                Logger2.error("MessageCategoryFragment", e)
                (ActivityTracker.currentActivity() as? PageInfoProvider)?.getPopupId() ?: ""
            }
        hierarchyData.data = AlbeDorInfo(
            categoryName = categoryName,
            category = categoryType,
            pageName = popupId,
            prevPageName = prevPageName,
        )
        // This key is presumably the one child assems use to look up the AlbeDorInfo, so both
        // sides must change together.
        hierarchyData.key = "KEY_HIERARCHY_DATA"
    }

    private fun configureContent(contentAssem: ContentBuilder) {
        // The content assem is inflated into contentContainer from the fragment's layout.
        contentAssem.assemClass(MessageCategoryContentAssem::class)
        contentAssem.containerId(MessageViewIds.contentContainer)
    }

    override fun getExtraParams2(): Map<String, String> {
        // getString returns null for a non-String value, so this can be "" even when
        // bindHierarchyData got a name through toString().
        return mapOf(
            "tab_name" to arguments?.getString("category_name").orEmpty(),
        )
    }
}
