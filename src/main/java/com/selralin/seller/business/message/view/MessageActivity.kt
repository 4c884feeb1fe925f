package com.selralin.seller.business.message.view

import trackcore.AlbeDorNode
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import scheme.SchemeUriBuilder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.message.impl.databinding.MessageActivityLayoutBinding
import com.bytedance.i18n.magellan.business.message.impl.databinding.MessageCategoryItemLayoutBinding
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.google.gson.reflect.TypeToken
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.message.model.bean.MessageCategoryBean
import popup2.PopupCondition
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.image2.parseToUri
import app.image3.loadIntoView
import app.albedor.PageInfoProvider
import logging.Logger2
import analytics.events.PageEventTracker as EventLogger
import com.bytedance.apm.c_2 as EmptyStateTracker
import org.json.JSONObject
import json.GsonProvider
import sl.LifecycleTracker
import ur.MessageDrawables
import ur.MessageLayoutIds
import ur.MessageStrings
import messageres.MessageViewIds
import text.util.longOrDefault

/**
 * 消息大分类页容器 Activity。
 *
 * - 进入时通过 Intent 携带 `list_details` 参数解析消息分类列表。
 * - 使用 MuxNavBar 展示标题栏，并渲染分类 item。
 * - 点击分类后跳转到二级页面，返回时更新对应分类的红点状态。
 */
class MessageActivity :
    AbsActivity(),
    PageInfoProvider,
    AlbeDorNode,
    PopupCondition {

    /**
     * Parsed on first access, which happens in renderCategories during onCreate; a missing,
     * malformed or empty "list_details" extra yields an empty list rather than an exception.
     */
    private val categories: List<MessageCategoryBean> by lazy { loadCategories() }

    private lateinit var _binding: MessageActivityLayoutBinding

    private val eventLogger: EventLogger by lazy { createEventLogger() }

    override fun getPopupId(): String = "notification_homepage"

    override fun applyParams(params: TrackParams) {
        params.put("page_name", "notification_homepage")
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches open(1) in onCategoryClick, so only returns from the category
        // list page clear a red dot.
        if (requestCode == 1) {
            // 获取返回结果中传递的 category type
            val categoryType = data?.getLongExtra("msg_category_type", -1L)

            val container = _binding.messageList
            // Matching relies on each item root carrying its bean as tag, set in renderCategories;
            // views without a bean tag are skipped.
            container.children.forEach { view ->
                val bean = view.tag as? MessageCategoryBean
                if (bean != null) {
                    // 找到对应的 MessageCategoryBean
                    if (bean.categoryType == categoryType) {
                        // 找到匹配的项，更新红点状态
                        bean.hasNewMessage = false

                        // 获取该项的 badge view
                        val badge = view.findViewById<View>(MessageViewIds.messageCategoryRedDot)!!

                        // 更新 UI
                        badge.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        _binding = MessageActivityLayoutBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        setupNavBar()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // EnterTransitionCrashOptimizer 生效时手动派发一次 onPreDraw
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    private fun setupNavBar() {
        _binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(MessageDrawables.backIcon)
                        .setEnabled(true)
                        .setOnClickListener { finish() },
                )
                .withCenter(
                    ListItemBuilder()
                        .withTitle(getString(MessageStrings.navTitle)),
                ),
        )
        // Categories are rendered only after the nav bar is set, and only once per onCreate.
        renderCategories()
    }

    private fun renderCategories() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        _binding.messageList.removeAllViews()
        if (categories.isEmpty()) {
            _binding.stateView.showEmpty()
            // The page-view event is sent only for the empty state.
            eventLogger.reportPageShow(getPopupId()).send()
        } else {
            _binding.stateView.showContent()
        }
        categories.forEachIndexed { index, bean ->
            val itemView =
                LayoutInflater.from(this).inflate(
                    MessageLayoutIds.categoryItem,
                    _binding.messageList,
                    false,
                )
            val itemBinding = MessageCategoryItemLayoutBinding.bind(itemView)

            // 使用 Fresco 加载图标
            itemBinding.categoryIconIv.loadIntoView(
                (bean.icon.icon.urlList.firstOrNull() ?: "").parseToUri(),
            )
            itemBinding.title.text = bean.categoryName
            itemBinding.messageCategoryRedDot.visibility =
                if (bean.hasNewMessage) View.VISIBLE else View.GONE
            itemBinding.messageCategoryBaseLine.visibility =
                if (index == categories.size - 1) View.GONE else View.VISIBLE

            itemBinding.root.tag = bean
            itemBinding.root.setOnClickListener { v ->
                onCategoryClick(bean, v)
            }
            _binding.messageList.addView(itemView)
        }
    }

    private fun onCategoryClick(bean: MessageCategoryBean, view: View) {
        eventLogger.reportButtonClick("notification_type_entry", mapOf("notification_type" to bean.categoryType.toString())).send()
        val schemeUri = SchemeUriBuilder.buildTtsellerUri("//message_list")
        val route = SmartRouter.buildRoute(this, schemeUri)
        route.withParam("category_name", bean.categoryName)
        // The type is passed as a long so the list page can read it back and return it as
        // "msg_category_type" for the red-dot update.
        route.withParam("msg_category_type", bean.categoryType.longOrDefault(-1L))
            .open(1)
    }

    private fun loadCategories(): List<MessageCategoryBean> {
        val categories = arrayListOf<MessageCategoryBean>()
        val decoded =
            Uri.decode(intent?.getStringExtra("list_details") ?: "")

        runCatching {
            val type =
                object :
                    TypeToken<List<MessageCategoryBean>>() {}.type
            // Gson may return null for an empty string; that case adds nothing and does not count
            // as a failure.
            GsonProvider.gson().fromJson<List<MessageCategoryBean>>(decoded, type)
        }.mapCatching {
            it?.let(categories::addAll)
        }.onFailure {
            val jsonObject = JSONObject()
            // On a parse failure all Intent extras are copied into the report, so the empty-state
            // event carries the raw input; a null key is stored under an empty string.
            intent.extras?.keySet()?.forEach { key ->
                jsonObject.put(key ?: "", intent.extras?.get(key ?: ""))
            }
            EmptyStateTracker.k("rd_message_center_empty", jsonObject, null, null)
        }
        return categories
    }

    fun shouldAutoTrack(): Boolean = true

    private fun createEventLogger(): EventLogger =
        EventLogger { logPageEntry(this) }

    private fun logPageEntry(
        builder: EventLogger.EventParamsBuilder,
    ) {
        builder.pageName("notification_homepage")
        val trackParams =
            runCatching { this@MessageActivity.intent?.getStringExtra("track_params")?.let { JSONObject(it) } }
                .onFailure { Logger2.error("MessageActivity", it) }
                .getOrNull()
        builder.put("prev_page_name", trackParams?.optString("prev_page_name").orEmpty())
    }

    companion object
}
