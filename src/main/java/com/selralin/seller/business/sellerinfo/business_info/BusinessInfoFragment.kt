/*
 * Shows a seller's business information page, driven by the view model's async businessInfo state,
 * which moves the state view between loading, error and content. On success, the business status
 * picks which of the verify prompt, the entity list, the pending footer or the reject footer is
 * visible, and the tax row is filled separately from the tax data. A verify_link read from the
 * user service's cached common data both decides whether the bottom button stays visible and gives
 * the page that openVerifyLink opens with tracking parameters. Data is fetched again on start, on
 * retry, and when an AddResult event arrives.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.activity.ActivityTracker
import app.sellerinfo.BusinessCommonDataPack
import app.sellerinfo.BusinessInfoState
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoBussinessInfoCellBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoBussinessInfoFragmentBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.Dispatchers
import app.diagnostics.Ensure
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import org.json.JSONObject
import app.albedor.PageInfoProvider
import popup2.PopupCondition
import app.res.ColorRes2
import app.ids.IconResources
import app.resources4.LayoutIds
import app.ids.StringRes2
import router.RouteNavigator
import seller.AppEntity
import seller.TaxData
import seller.address.region.AddResult
import enums.BaseInfoStatus as BusinessStatus
import enums.JoinBizStatus
import app.seller.enums.SwitchState
import app.registry.ServiceRegistry
import analytics.events.PageEventTracker as EventLogger
import com.selralin.seller.business.user.service.IUserService
import viewbinding.ext.fragmentInflateBinding
import viewlist.renderChildViews

/**
 * 商家主体信息页面
 */
class BusinessInfoFragment : AbsAssemFragment(), NavBarHolder,
    PageInfoProvider, PopupCondition {

    /**
     * onCreateView returns this binding's root, so every view the fragment changes belongs to this
     * one inflation.
     */
    private val binding by fragmentInflateBinding(SellerInfoBussinessInfoFragmentBinding::inflate)

    private val viewModel: BusinessInfoViewModel by assemViewModel()

    /**
     * The page name is the same string getPopupId returns, which openVerifyLink also sends as
     * prev_page_name.
     */
    private val eventLogger = EventLogger {
        setPageName(this@BusinessInfoFragment.getPopupId())
    }

    override fun getPopupId(): String = "business_information_page"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Fetching runs on every start, not only the first, so coming back to this screen reloads
        // the status; the early return applies only when the fragment has no arguments and the
        // tracker asks to skip.
        if (arguments == null && ActivityTracker.shouldSkipRefresh()) {
            return
        }
        viewModel.fetchBusinessInfoData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subscription is tied to viewLifecycleOwner, and each async phase of businessInfo
        // maps to one handler below.
        viewModel.asyncSubscribe(
            BusinessInfoState::businessInfo,
            viewLifecycleOwner,
            onFail = ::showLoadError,
            onLoading = ::showLoadingState,
            onSuccess = ::onStateChanged
        )
        // The bus comes from an application-scoped provider and is observed only while this
        // fragment is at least STARTED, on the main dispatcher; an event whose addResult is null
        // is ignored.
        val eventBus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        eventBus.observeEvent(
            this,
            AddResult::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: AddResult ->
            //收到结果后，刷新页面
            if (event.addResult != null) {
                viewModel.fetchBusinessInfoData()
            }
        }
        binding.naviBar.setNavActions(getNavBar())
    }

    /**
     * The throwable is not inspected: every failure shows the same error content, and the retry
     * button's fetch sends the state back through showLoadingState.
     */
    private fun showLoadError(it: Throwable) {
        binding.stateView.setStateIcon(IconResources.errorStateIcon)
        binding.stateView.showEmpty()
        binding.stateView.setStateContent(getString(StringRes2.loadErrorContent))
        //拉取数据异常需要展示重试按钮
        binding.stateView.setStateButton(getString(StringRes2.retryButton), 0)
        //点击重试按钮
        binding.stateView.setOnButtonClickListener {
            viewModel.fetchBusinessInfoData()
        }
    }

    private fun showLoadingState() {
        binding.stateView.showLoading()
    }

    /**
     * showContent runs before the null check, so a null pack clears the loader and leaves the
     * previous rendering untouched.
     */
    private fun onStateChanged(data: BusinessCommonDataPack?) {
        binding.stateView.showContent()
        if (data == null) return
        renderAppState(data)
        //税务信息
        renderTaxInfo(data.businessInfo?.tax)
    }

    private fun renderAppState(data: BusinessCommonDataPack) {
        binding.footer.visibility = View.VISIBLE
        // A missing status is treated as ACTIVE, so absent common data shows the entity list with
        // the bottom button hidden.
        when (data.commonData?.baseInfoStatus ?: BusinessStatus.ACTIVE) {
            // 尚未填写信息,展示验证按钮
            BusinessStatus.NEW_CREATE -> {
                binding.contentView.visibility = View.GONE
                binding.textRejectReason.visibility = View.GONE
                // Without tax data the page-level stateView carries the verify prompt; with tax
                // data the prompt moves to taxStateView, leaving stateView in the content mode set
                // by onStateChanged.
                val baseView = if (data.businessInfo?.tax == null) {
                    binding.taxStateView.visibility = View.GONE
                    binding.stateView
                } else {
                    binding.taxStateView.visibility = View.VISIBLE
                    binding.taxStateView
                }
                baseView.setStateContent(context?.getString(StringRes2.notVerifiedContent))
                baseView.setStateIcon(IconResources.emptyStateIcon)
                baseView.setStateButton(getString(StringRes2.verifyButton), 0)
                baseView.showEmpty()
                //点击验证按钮
                baseView.setOnButtonClickListener {
                    openVerifyLink()
                }
            }
            // 审核中,展示相关信息
            BusinessStatus.PENDING -> {
                binding.taxStateView.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
                renderEntities(data.businessInfo?.appEntity ?: emptyList())
                binding.textRejectReason.visibility = View.GONE
                binding.bottomBtn.visibility = View.VISIBLE
                // The button is disabled and shown only as a label; no click listener is set for
                // this status.
                binding.bottomBtn.isEnabled = false
                binding.bottomBtn.text = getString(StringRes2.pendingButton)
            }
            // 已通过 已停用
            BusinessStatus.ACTIVE, BusinessStatus.DEACTIVATED -> {
                binding.taxStateView.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
                renderEntities(data.businessInfo?.appEntity ?: emptyList())
                binding.bottomBtn.visibility = View.GONE
                binding.textRejectReason.visibility = View.GONE
                // Views are reused between fetches, so isEnabled is reset here in case an earlier
                // PENDING render disabled it.
                binding.bottomBtn.isEnabled = true
            }
            // 审核未通过，展示审核结果和重新填写按钮
            BusinessStatus.REJECTED -> {
                binding.taxStateView.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
                // Passing true greys out the entity titles and values while the rejected data
                // stays visible.
                renderEntities(data.businessInfo?.appEntity ?: emptyList(), true)
                binding.textRejectReason.visibility = View.VISIBLE
                binding.bottomBtn.visibility = View.VISIBLE
                binding.bottomBtn.setOnClickListener(ThrottledBackClickListener(300L, this))
                binding.bottomBtn.isEnabled = true
                // Only this join status swaps in the payment-client return reason and button text;
                // any other rejection gets the generic resubmit texts.
                if (data.commonData?.joinBizStatus == JoinBizStatus.TTS_LOCAL_SG_BIZSTSTUS_PAYCLIENT_RETURN) {
                    binding.textRejectReason.text = getString(StringRes2.payclientReturnReason)
                    binding.bottomBtn.text = getString(StringRes2.payclientReturnButton)
                } else {
                    binding.bottomBtn.text = getString(StringRes2.resubmitButton)
                    binding.textRejectReason.text = getString(StringRes2.rejectedReason)
                }
            }
        }
        // 验证页链接为空时隐藏底部按钮
        if (ServiceRegistry.getService(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(true)?.extraInfo?.get("verify_link") == null
        )
            binding.bottomBtn.hide()
    }

    private fun renderTaxInfo(data: TaxData?) {
        val taxItem = binding.taxInfo
        // No tax data hides the whole row, and a region flag that is null or false hides it as
        // well.
        if (data == null) {
            taxItem.root.visibility = View.GONE
            return
        } else taxItem.root.visibility = View.VISIBLE
        if (data.isCurrentRegionSupportTax == true) {
            taxItem.root.visibility = View.VISIBLE

            // 税号开关为初始化状态
            if (data.taxNumTurnOnStatus == SwitchState.Init) {
                taxItem.value.text = data.curTaxAuditStatusText
                taxItem.subtitle.visibility = View.GONE
                taxItem.icon.visibility = View.GONE
            } else {
                // 税号认证状态

                taxItem.value.text = data.taxRegisteredNum.let { if (it.isNullOrEmpty()) "--" else it }
                if (data.curTaxAuditStatusText.isNullOrEmpty().not()) {
                    taxItem.subtitle.visibility = View.VISIBLE
                    taxItem.icon.visibility = View.VISIBLE
                    taxItem.subtitle.text = data.curTaxAuditStatusText
                    // A null or malformed color string falls back to black; for example "#FF8800"
                    // parses, while "FF8800" without the hash is looked up as a color name and
                    // throws. The same color tints both subtitle and icon.
                    val textColor = try {
                        Color.parseColor(data.curTaxAuditStatusTextColor)
                    } catch (e: Throwable) {
                        Color.BLACK
                    }
                    taxItem.subtitle.setTextColor(textColor)
                    taxItem.icon.setTintColor(textColor)
                } else {
                    taxItem.subtitle.visibility = View.GONE
                    taxItem.icon.visibility = View.GONE
                }
            }
            taxItem.hint.text = data.taxTittle
            // The listener receives the whole tax data object, not only the title.
            taxItem.label.setOnClickListener(TaxSchemaClickListener(300L, data, this))
        } else taxItem.root.visibility = View.GONE

    }


    /**
     * Cells are inflated and bound one by one into itemContainer through the two lambdas, and the
     * container is refilled on each render.
     */
    private fun renderEntities(appEntity: List<AppEntity>, disabled: Boolean = false) {
        // 不使用adapter,直接逐项渲染
        renderChildViews(
            binding.itemContainer,
            appEntity,
            { _ ->
                layoutInflater.inflate(LayoutIds.businessInfoCell, null, false)
            },
            { view, entity, position ->
                val cellBinding = SellerInfoBussinessInfoCellBinding.bind(view)
                with(BusinessInfoRenderer) { cellBinding.bind(activity, entity) }
                // Only the last cell hides its divider: with three entities, positions 0 and 1
                // show one and position 2 does not.
                if (position == appEntity.size - 1) {
                    cellBinding.divider.hide()
                } else {
                    cellBinding.divider.show()
                }
                val valueColor: Int
                val titleColor: Int
                if (disabled) {
                    valueColor = ColorRes2.disabledText
                    titleColor = ColorRes2.disabledText
                } else {
                    valueColor = ColorRes2.valueText
                    titleColor = ColorRes2.titleText
                }
                // A color that cannot be resolved falls back to black rather than failing the
                // bind.
                cellBinding.value.setTextColor(
                    MuxResourceUtils.getColorOrNull(
                        view.context, valueColor
                    ) ?: Color.BLACK
                )
                cellBinding.title.setTextColor(
                    MuxResourceUtils.getColorOrNull(
                        view.context, titleColor
                    ) ?: Color.BLACK
                )
            })
    }

    /**
     * 获取自定义导航栏
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .addStartActions(
                ActionBuilder()
                    .setIconRes(IconResources.backIcon)
                    .setEnabled(true)
                    .setOnClickListener {
                        // Back finishes the host activity instead of popping this fragment.
                        activity?.finish()
                    })
            .withCenter(ListItemBuilder().withTitle(resources.getString(StringRes2.businessInfoTitle)))
    }

    // 跳转到验证页
    internal fun openVerifyLink() {
        // This is the same cached lookup that decides whether the bottom button is hidden in
        // renderAppState.
        val verifyUrl =
            ServiceRegistry.getService(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(true)?.extraInfo?.get("verify_link")
        if (verifyUrl != null) {
            // 添加prev_page_name
            val verifyUri = Uri.parse(verifyUrl).buildUpon()
            // 添加track_params
            val trackParams = JSONObject()
            // The JSON is added as one encoded query parameter, so a link such as a/b?x=1 opens
            // with x=1 plus track_params={"prev_page_name":"business_information_page"}.
            trackParams.put("prev_page_name", getPopupId())
            verifyUri.appendQueryParameter("track_params", trackParams.toString())
            RouteNavigator.open(this@BusinessInfoFragment, verifyUri.build().toString())
        } else {
            // A missing link is reported and the user is not navigated anywhere.
            Ensure.reportThrowable(Throwable("verifyLink is Null"))
        }
    }

}
