package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavCenterTextBar
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.assem.meta.ConversationMetaViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import res.DrawableIds
import res.DrawableRes

/**
 * The chat page's nav bar (in the page's nav_bar_container): the buyer's name as its title (the page
 * model's user info), the conversation's tag as its subtitle and the buyer's app as the title's badge
 * (the meta model's flows), and the star switch as its end action, which shows the meta model's star
 * and flips it through the server; its more action opens the page's menu (reporting the buyer).
 */
class NavBarAssem : UIContentAssem() {
    private val pageModel: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)
    private val metaModel: ConversationMetaViewModel by assemViewModel(scope = VMScope.Activity)
    private lateinit var navBar: MuxNavCenterTextBar
    private val navTitleSelect = ListItemBuilder()
    private val starAction = ActionBuilder()
    private val moreAction = ActionBuilder()
    private var tagJob: Job? = null
    private var selectVisible = false
    private var activeState = false

    override fun onViewCreated(view: View) {
        navBar = view.requireViewById(R.id.navigation_bar)
        starAction.setOnClickListener { lifecycleScope.launch { metaModel.switchStar() } }
        moreAction.setIconRes(DrawableIds.ic_more).setOnClickListener { showMoreActions() }
        navBar.setNavActions(MuxNavBar.NavActions().withCenter(navTitleSelect).addEndActions(starAction, moreAction))

        lifecycleScope.launch { pageModel.getUserInfoFlow().collect(UserInfoCollector(this@NavBarAssem)) }
        lifecycleScope.launch { metaModel.metaInfoFlow.collect(NavBarAssemBadgeCollector(this@NavBarAssem)) }
        lifecycleScope.launch {
            metaModel.starFlow.collect { isStar ->
                starAction.setIconRes(if (isStar) DrawableRes.starIcon else DrawableRes.unstarIcon)
                navBar.refreshEndViews()
            }
        }
        // The tag's subtitle depends on the page's status as well: a new status collects the tag again.
        selectSubscribe(pageModel, ConversationDetailState::pageStatus) { status ->
            tagJob?.cancel()
            tagJob = lifecycleScope.launch { metaModel.tagFlow.collect(NavBarAssemTagCollector(this@NavBarAssem, status)) }
        }
    }

    /** The page's menu: reporting the buyer loads the report reasons, whose sheet the page shows. */
    private fun showMoreActions() {
        val activity = activity ?: return
        MuxActionSheet.Builder().addTextActions(
            MuxActionSheet.TextAction().setTextRes(R.string.report_user_entrance_title).setListener { _, dismiss ->
                dismiss()
                pageModel.getReportReasons {}
            }
        ).build().show(activity.supportFragmentManager, "nav_more")
    }

    fun getNavBar(): MuxNavCenterTextBar = navBar

    fun getNavTitleSelect(): ListItemBuilder = navTitleSelect

    fun getDetailViewModel(): ConversationDetailViewModel = pageModel

    fun getMetaViewModel(): ConversationMetaViewModel = metaModel

    /** Whether the title offers the tag choice: a tagged conversation only while the page is idle. */
    fun setSelectVisible(visible: Boolean) {
        selectVisible = visible
    }

    /** Whether the conversation carries a tag. */
    fun setActiveState(active: Boolean) {
        activeState = active
    }

    fun getStringOrEmpty(@StringRes resId: Int): String = runCatching { containerView.context.getString(resId) }.getOrDefault("")
}
