package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.AssemVMLazy as ViewModelLazy
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.tools.resolveColorAttr
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountLinkEstablishedAccountSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialMainActivityNewBinding
import app.image3.ImageOptions
import com.bytedance.i18n.magellan.infra.frescosdk.view.load
import com.bytedance.i18n.magellan.infra.utillib.collection.CollectionUtil
import i18n.AppStrings
import app.registry.ServiceRegistry as IServicesDispatcher
import com.facebook.drawee.generic.RoundingParams
import com.selralin.seller.business.user.service.IUserService
import seller.GetShopCreatorData
import seller.SystemShopStatus
import seller.data.CreatorStatus

class NewOfficialAccountActivity : 
    AbsActivity(),
    IVMSubscriber,
    Reportable {

    private lateinit var binding: LinkAccountOfficialMainActivityNewBinding
    private val viewModelLazy: ViewModelLazy
    private var remainingCount: Int = 0
    var sheet: PulseSheet? = null
    var bottomSheet: PulseSheet? = null
    lateinit var establishedAccountSheetBinding: LinkAccountLinkEstablishedAccountSheetBinding

    companion object {
        /**
         * Held in the companion object, so the value is shared by every instance of this activity
         * and outlives any single one.
         */
        private var shopCreatorData: GetShopCreatorData? = null
    }

    private fun bindData(data: GetShopCreatorData) {
        bindTtInfo(data)
        renderCreatorState(data)
        bindTips(data)
        // A missing instruction or rich instruction shows the top tips with an empty list.
        val richTexts = data.accountBindInstruction?.richInstruction?.richTexts ?: emptyList()
        showTopTips(richTexts)
        binding.tipsView.setTips(data.tips)

        updateLinkButtonVisibility(data)

        renderAccountButtons(data)
        refreshAccountState(data)

        // Computed last, after every view has been bound from the same data, so the count always
        // matches what this bind rendered.
        remainingCount = getRemainConditionCount(data)
    }

    /**
     * 没有 shopCreator 且满足剩余条件时，如果店铺状态是 ACTIVE，刷新账号状态
     */
    private fun refreshAccountState(data: GetShopCreatorData?) {
        // Only runs when there are no shop creators and the remaining role condition is met; a
        // null data or a null meetsCondition skips the refresh.
        if (data?.shopCreators.isNullOrEmpty() && data?.roleRemainConditionData?.meetsCondition == true) {
            val appCommonData = IServicesDispatcher.getService(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getAppCommonData(false)
            // Refreshes only for an ACTIVE shop; a null app common data or any other status leaves
            // the current state as shown.
            if (appCommonData?.shopStatus == SystemShopStatus.ACTIVE) {
                viewModel().refresh()
            }
        }
    }

    // 有提示内容时显示提示条
    private fun bindTips(data: GetShopCreatorData) {
        val tips = data.bindingTips
        // The block runs only for a non-empty tips collection; when it is empty the tips view is
        // not shown again here.
        CollectionUtil.ifNotEmpty(tips) { richText ->
            binding.bindingTipsView.show()
            // Style arguments 5 and 1 are passed through to the tips view as they stand.
            binding.bindingTipsView.setTipsStyle(5, 1)
            binding.bindingTipsView.setIconRes(R.drawable.ic_tips_info)
            binding.bindingTipsView.setTipsContent { it.setRichText(richText) }
        }
    }

    private fun bindTtInfo(data: GetShopCreatorData) {
        val ttInfo = data.ttUserInfo
        if (ttInfo != null) {
            binding.ttCard.run {
                // Resets to the default status and hides the wait tag and tip first;
                // bindCreatorStatus then shows them again only for a known creator status, so
                // stale values from a previous bind never remain.
                viewModel().updateStatus("status_def")
                statusWait.visibility = View.INVISIBLE
                txtTopTips5.visibility = View.INVISIBLE
                // Only the first shop creator drives the avatar, follower count, bound flag and
                // status tag; an empty list shows the default state.
                val shopCreator = data.shopCreators.firstOrNull()
                val avatarMedia = shopCreator?.creator?.avatarMedia
                // Called after the reset above so its status update and visibility changes win
                // over the defaults.
                bindCreatorStatus(data)
                ttInfoBottomUserIcon.apply {
                    load(ImageOptions.Builder().apply {
                        placeholder(R.drawable.avatar_placeholder)
                        // A null avatar URL becomes an empty URL, leaving the placeholder in
                        // place.
                        urls(listOf(ttInfo.avatarUrl ?: ""))
                        roundingParams(
                            RoundingParams.fromCornersRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics))
                        )
                    }.build())
                }
                groupTtInfo.apply {
                    // Every missing or empty text field falls back to the same "undefined" string.
                    val undefinedText = root.context.getString(R.string.setting_undefined)
                    accountId.text = if (ttInfo.accountId.isNullOrEmpty()) undefinedText else ttInfo.accountId
                    nickname.text = if (ttInfo.nickname.isNullOrEmpty()) undefinedText else ttInfo.nickname
                    region.text = if (ttInfo.region.isNullOrEmpty()) undefinedText else ttInfo.region
                    extraInfo.text = if (ttInfo.extraInfo.isNullOrEmpty()) undefinedText else ttInfo.extraInfo
                    // A missing creator or a follower count of 0 or less shows the "undefined"
                    // text instead of a formatted zero.
                    val followerCountValue = shopCreator?.followerCount ?: 0L
                    if (followerCountValue > 0L) {
                            followerCount.text = formatCount(followerCountValue)
                        } else {
                            followerCount.text = undefinedText
                        }
                    // 已绑定店铺时隐藏这两项
                    val isBound = shopCreator?.bound == true
                    customerServiceText.visibility = if (isBound) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    customerServiceIcon.visibility = if (isBound) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                root.visibility = View.VISIBLE
            }
        } else {
            // Without TT user info the whole card is removed from layout rather than left blank.
            binding.ttCard.root.visibility = View.GONE
        }
    }

    // 根据创作者状态设置状态标签的文字和颜色
    private fun bindCreatorStatus(data: GetShopCreatorData) {
        binding.ttCard.apply {
            val shopCreator = data.shopCreators.firstOrNull()
            // A null creator or any unlisted status leaves the reset state from bindTtInfo
            // untouched.
            when (shopCreator?.status) {
                CreatorStatus.USER_WAITING_TO_BE_VERIFIED -> {
                    // A negative or missing resumeTime is clamped to 0, so the text never shows a
                    // count below 1.
                    val resumeTime = Integer.max(shopCreator?.resumeTime ?: 0, 0)
                    val stringId = if (resumeTime > 0) {
                        R.string.creator_wait_desc_many
                    } else {
                        R.string.creator_wait_desc_one
                    }
                    viewModel().updateStatus("status_wait")
                    statusWait.apply {
                        setText(root.context.getString(R.string.creator_status_wait))
                        // Colours are set only when the theme resolves the attribute; otherwise
                        // the tag keeps its current colours.
                        resolveColorAttr(root.context, R.attr.tagPendingBackground)?.also {
                            setTagBackgroundColor(it)
                        }
                        resolveColorAttr(root.context, R.attr.tagPendingText)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                    txtTopTips5.apply {
                        // The displayed count is resumeTime + 1, so a clamped value of 0 shows 1
                        // and picks the singular string; any positive resumeTime picks the plural
                        // string, e.g. 2 shows 3.
                        text = String.format(root.context.getString(stringId), resumeTime + 1)
                        visibility = View.VISIBLE
                    }
                }
                CreatorStatus.USER_SEMI_BOUND -> {
                    viewModel().updateStatus("status_semibound")
                    statusWait.apply {
                        setText(AppStrings.semiBoundTag())
                        resolveColorAttr(root.context, R.attr.tagPendingBackground)?.also {
                            setTagBackgroundColor(it)
                        }
                        resolveColorAttr(root.context, R.attr.tagPendingText)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                CreatorStatus.USER_PENDING -> {
                    viewModel().updateStatus("status_pending")
                    statusWait.apply {
                        setText(root.context.getString(R.string.creator_status_pending))
                        resolveColorAttr(root.context, R.attr.tagPendingBackground)?.also {
                            setTagBackgroundColor(it)
                        }
                        resolveColorAttr(root.context, R.attr.tagPendingText)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                CreatorStatus.USER_FAILED -> {
                    // A failed creator reports the same "status_pending" key to the view model as
                    // a pending one; only the tag text and the failed colours differ.
                    viewModel().updateStatus("status_pending")
                    statusWait.apply {
                        setText(AppStrings.failedTag())
                        resolveColorAttr(root.context, R.attr.tagFailedBackground)?.also {
                            setTagBackgroundColor(it)
                        }
                        resolveColorAttr(root.context, R.attr.tagFailedText)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                CreatorStatus.USER_ACTIVE -> {
                    viewModel().updateStatus("status_linked")
                    statusWait.apply {
                        setText(root.context.getString(R.string.creator_status_linked))
                        resolveColorAttr(root.context, R.attr.tagLinkedBackground)?.also {
                            setTagBackgroundColor(it)
                        }
                        resolveColorAttr(root.context, R.attr.tagLinkedText)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                CreatorStatus.USER_ABNORMAL -> {
                    viewModel().updateStatus("status_suspended")
                    statusWait.apply {
                        setText(root.context.getString(R.string.creator_status_suspended))
                        resolveColorAttr(root.context, R.attr.tagSuspendedBackground)
                            ?.also {
                                setTagBackgroundColor(it)
                            }
                        resolveColorAttr(root.context, R.attr.tagSuspendedText)
                            ?.also {
                                setTagTextColor(it)
                            }
                        visibility = View.VISIBLE
                    }
                }
                else -> {}
            }
        }
    }

}
