/*
 * Shows a seller's delivery settings: the logistics services offered by the platform and by the
 * seller, plus which invoice-number generation options are available and which one is selected.
 * The activity inflates its binding, wires click handlers, subscribes to several slices of
 * DeliveryViewModel state and then asks the view model to load, so every later render comes from
 * those subscriptions. Page data is split into platform and seller service lists that fill two
 * sections. Fetch state swaps between loading, error, no-permission, no-address and content views.
 * A separate load state drives a reusable loading dialog and an error toast for invoice updates.
 */
package com.selralin.seller.business.setting.delivery

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingDeliveryLayoutBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingDeliveryLayoutPlatformItemBinding
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.setting.delivery.vm.DeliveryViewModel
import dimension.DimensionUtils
import app.albedor.PageInfoProvider
import app.delivery.DeliveryState
import app.delivery.FetchState
import app.loadstate.LoadState
import app.compat.CompatHelper
import logistics.GetSellerSubscribableForAppData
import logistics.data.LogisticsService
import delivery.DeliveryOption
import logisticsmodel.LogisticsMode
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import stateview.showNoPermission
import app.tracking.PageDurationTimer
import popup2.PopupCondition
import res.R
import seller.address.region.RegionPickerNavigator as ISellerInfoService
import app.registry.ServiceRegistry
import app.toast.MuxToast
import sl.LifecycleTracker
import com.bytedance.assem.arch.viewModel.AssemVMHelper

/**
 * Hosts the delivery page and also serves as a popup condition for the popup id returned below.
 */
class DeliveryActivity : AbsAssemActivity(), PageInfoProvider, PopupCondition {
    /**
     * Shared view model supplied through the Assem property delegate; every subscription in
     * observeViewModel and every reload reads from it.
     */
    private val vm: DeliveryViewModel by AssemVMLazy(
        AssemVMHelper.viewModelClass(this, DeliveryViewModel::class),
        AssemNameSupplier(DeliveryViewModel::class),
        AssemVMHelper.defaultArguments(),
        AssemVMHelper.ownerProducer(this),
        AssemVMHelper.storeProducer(this),
        DefaultFactorySupplier(this),
        { DeliveryIdentityFunction(it) as DeliveryState }
    )
    /**
     * Set in onCreate before any listener or subscription that touches it, so it must not be read
     * earlier.
     */
    internal lateinit var _binding: SettingDeliveryLayoutBinding
    private var loadingDialog: MuxLoadingDialog? = null
    /**
     * Id of the invoice option currently shown as selected (1, 2 or 3), or null before any
     * selection; used to skip repeat taps.
     */
    private var selectedOption: Int? = null

    /**
     * Posts run on the main looper, which lets the layout listener change views after the current
     * layout pass.
     */
    internal val mainHandler: Handler by lazy {
        BPEATransmitHandler(Looper.getMainLooper())
    }

    /**
     * Runs after the seller provider text is laid out and decides whether the expand container and
     * end ellipsis are needed.
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val lineCount = _binding.sellerSection.valueText.lineCount
            val maxLines = _binding.sellerSection.valueText.maxLines
            CompatHelper.logPlain("DeliveryActivity", "lineCount = $lineCount, maxLineCount = $maxLines")
            // Before layout the line count is 0, so the listener keeps waiting; once text is
            // measured it removes itself so it acts once per render.
            if (lineCount != 0) {
                _binding.sellerSection.valueText.removeOnLayoutChangeListener(this)
                mainHandler.post {
                    // For example, text wrapping to 3 lines with maxLines 2 shows the container
                    // and truncates with an ellipsis; 2 or fewer lines hide it.
                    if (lineCount > maxLines) {
                        _binding.sellerSection.container.visibility = View.VISIBLE
                        _binding.sellerSection.valueText.ellipsize = TextUtils.TruncateAt.END
                    } else {
                        _binding.sellerSection.container.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Identifies this page to the popup system.
     */
    override fun getPopupId(): String = "delivery_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        PageDurationTimer.recordPageStart(vm.hashCode())
        super.onCreate(savedInstanceState)
        // The binding must exist before setupListeners and observeViewModel, which both reference
        // its views.
        _binding = SettingDeliveryLayoutBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        setupListeners()
        observeViewModel()
        // Loading starts only after the subscriptions are registered, so every state change from
        // this load reaches the UI.
        vm.loadPageData()

    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        // Removes the listener in case the text never got a non-zero line count and the listener
        // never removed itself.
        _binding.sellerSection.valueText.removeOnLayoutChangeListener(layoutChangeListener)
        // Dismisses the dialog, if one was ever created, so it does not outlive the activity
        // window.
        loadingDialog?.dismiss()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to this existing instance refreshes the page data instead of
        // showing stale settings.
        vm.loadPageData()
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
        // The forced pre-draw dispatch only runs when the optimizer has a context, and any
        // exception from it is swallowed.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // A failed pre-draw dispatch is ignored.
            }
        }
    }

    private fun setupListeners() {
        // The state view's button retries the whole page load.
        _binding.stateView.setOnButtonClickListener {
            vm.loadPageData()
        }
        _binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(ActionBuilder().setIconRes(R.drawable.ttseller_bg_icon_arrow).setEnabled(true).setOnClickListener { finish() })
                .withCenter(ListItemBuilder().withTitle(getString(R.string.ttseller_setting_order_delivery_setting_title)))
        )


        // Tapping the option that is already selected does nothing; a view without an Int tag is
        // also ignored.
        fun onOptionSelected(view: View) {
            if (view.tag == selectedOption) return
            vm.updateInvoiceGeneration(view.tag as? Int ?: return)
        }

        // The tags 1, 2 and 3 are the invoice type ids that updateInvoiceOptions and
        // selectInvoiceOption also use, so the three places must stay consistent.
        _binding.optionsAutoIncrementNumber.tag = 1
        _binding.optionsOrderNumber.tag = 2
        _binding.optionsManuallyProvidedNumber.tag = 3

        val clickAction = { view: View -> onOptionSelected(view) }
        _binding.optionsAutoIncrementNumber.setOnClickListener { clickAction(it) }
        _binding.optionsOrderNumber.setOnClickListener { clickAction(it) }
        _binding.optionsManuallyProvidedNumber.setOnClickListener { clickAction(it) }

        // Each info icon and the expand container get their own listener, all built with 300L and
        // this activity.
        _binding.platformSection.icon.setOnClickListener(ShowInfoClickListener(300L, this))

        _binding.sellerSection.icon.setOnClickListener(ShowNoticeClickListener(300L, this))

        _binding.sellerSection.container.setOnClickListener(ExpandToggleClickListener(300L, this))
    }

    private fun observeViewModel() {
        // Renders the full page whenever the page data changes; null data leaves the current views
        // untouched.
        vm.selectSubscribe(PageDataAccessor) { subscribe ->
            subscribe ?: return@selectSubscribe
            val shipByPlatform = mutableListOf<LogisticsService>()
            val shipBySeller = mutableListOf<LogisticsService>()

            // Only the first warehouse's services are read. Anything not marked SEND_BY_SELLER,
            // including a null option, counts as platform delivery. For example, services A
            // (seller), B (platform) and C (null) give seller [A] and platform [B, C].
            if (subscribe.warehouseLogisticsInfo.isNotEmpty()) {
                val sList = subscribe.warehouseLogisticsInfo[0].subscribableService
                sList.forEach {
                    if (it.deliveryOption == DeliveryOption.SEND_BY_SELLER) {
                        shipBySeller.add(it)
                    } else {
                        shipByPlatform.add(it)
                    }
                }
            } else {
                CompatHelper.logError("DeliveryActivity", "warehouseLogisticsInfo is empty")
            }

            CompatHelper.logPlain("DeliveryActivity", "logisticsMode = ${subscribe.logisticsMode}, shipByPlatform = ${shipByPlatform.size}, shipBySeller = ${shipBySeller.size}")

            // Mode tags are set before the lists are built, and the lists decide whether each
            // section is visible.
            updateLogisticsModeViews(subscribe, shipByPlatform, shipBySeller)

            // 设置服务商列表
            inflateServiceList(_binding.platformSection.root, _binding.platformSection.group, shipByPlatform)

            inflateShipBySeller2(shipBySeller)

            // Hides the invoice rows whose ids the server did not return.
            updateInvoiceOptions(subscribe.invoiceGenerationType.map { it.id })

            // Only the first entry flagged as default is preselected; with no default, the
            // previous selection stays.
            val defaultInvoice = subscribe.invoiceGenerationType.firstOrNull { it.isDefault == true }
            defaultInvoice?.id?.let { selectInvoiceOption(it) }
        }

        // After an invoice update, marks the returned type as selected; null data or a null id
        // changes nothing.
        vm.selectSubscribe(InvoiceGenerationDataAccessor) sub@{ invoiceType ->
            invoiceType ?: return@sub
            invoiceType.id?.let { selectInvoiceOption(it) }
        }

        // Each page fetch state decides which of the state view and content views are shown.
        vm.selectSubscribe(PageStateAccessor) { state ->
            when (state) {
                FetchState.LOADING -> {
                    _binding.stateView.showLoading()
                    // The sections are hidden while loading and are shown again only by the
                    // inflate calls made when page data arrives.
                    _binding.platformSection.root.visibility = View.GONE
                    _binding.sellerSection.root.visibility = View.GONE
                    _binding.deliveryContent.visibility = View.GONE
                }

                FetchState.SUCCESS -> {
                    // Only the content container is shown here; section visibility is left to the
                    // page data handler.
                    _binding.deliveryContent.visibility = View.VISIBLE
                    _binding.stateView.reset()
                }

                FetchState.FAIL -> {
                    _binding.stateView.reset()
                    // The retry listener is registered again after reset so the error button
                    // reloads the page.
                    _binding.stateView.setOnButtonClickListener {
                        vm.loadPageData()
                    }
                    _binding.stateView.showError()
                    _binding.platformSection.root.visibility = View.GONE
                    _binding.sellerSection.root.visibility = View.GONE
                    _binding.deliveryContent.visibility = View.GONE
                }

                FetchState.NO_PERMISSION -> {
                    _binding.stateView.reset()
                    _binding.stateView.showNoPermission()
                }

                FetchState.NO_ADDRESS -> {
                    _binding.stateView.reset()
                    _binding.stateView.setStateIcon(R.drawable.ic_info_no_store)
                    _binding.stateView.setStateContent(getString(R.string.ttseller_delivery_go_to_setup_state_content))
                    _binding.stateView.setStateButton(getString(R.string.ttseller_delivery_go_to_complete_button), 0)
                    _binding.stateView.setOnButtonClickListener {
                        // The address editor receives whether the page data reports pickup and
                        // return warehouses; when page data is null, both flags are false.
                        ServiceRegistry.first(
                            ISellerInfoService::class.java,
                            "com/selralin/seller/business/sellerinfo/ISellerInfoService"
                        )
                            .openAddressEditActivityWithNextSchema(
                                this@DeliveryActivity,
                                "ttseller://setting/delivery",
                                hasPickUpAddress = vm.currentState.pageData?.hasPickupWarehouse == true,
                                hasReturnAddress = vm.currentState.pageData?.hasReturnWarehouse == true
                            )
                    }
                    _binding.stateView.showError()
                }

                // A null state leaves the current views as they are.
                null -> {}
            }
        }

        // This operation state is separate from the page fetch state; it shows the dialog while an
        // update runs and reports failure with a toast.
        vm.selectSubscribe(LoadingStateAccessor) { state ->
            when (state) {
                LoadState.LOADING -> showLoadingDialog()
                LoadState.SUCCESS -> hideLoading()
                LoadState.FAIL -> {
                    hideLoading()
                    MuxToast.show(this@DeliveryActivity, getString(R.string.ttseller_mux_tooltip_toast_generic_error_text))
                }
                else -> {}
            }
        }
    }

    /**
     * Shows the "in use" tag for the section that matches the current logistics mode, but only if
     * that section has a subscribed service.
     */
    private fun updateLogisticsModeViews(
        subscribe: GetSellerSubscribableForAppData,
        shipByPlatform: MutableList<LogisticsService>,
        shipBySeller: MutableList<LogisticsService>
    ) {
        // Both tags are hidden first so a tag from an earlier render does not remain after the
        // mode or subscriptions change.
        _binding.platformSection.tag.visibility = View.GONE
        _binding.sellerSection.secondTag.visibility = View.GONE

        when (subscribe.logisticsMode) {
            LogisticsMode.PLATFORM_LOGISTICS -> {
                // A null isSubscribed counts as not subscribed.
                if (shipByPlatform.any { it.isSubscribed == true }) {
                    _binding.platformSection.tag.visibility = View.VISIBLE
                }
            }
            LogisticsMode.SHIPPED_BY_SELLER -> {
                if (shipBySeller.any { it.isSubscribed == true }) {
                    _binding.sellerSection.secondTag.visibility = View.VISIBLE
                }
            }
            else -> CompatHelper.logError("DeliveryActivity", "unknown logisticsMode = ${subscribe.logisticsMode}")
        }
    }

    /**
     * Starts from all three ids, removes the ids the server returned and hides whatever is left.
     * For example, ids [1, 3, null] leave {2}, which hides the order-number row; an empty list
     * hides all three rows.
     */
    private fun updateInvoiceOptions(invoiceTypeIds: List<Int?>) {
        val allOptions = mutableSetOf(1, 2, 3)
        invoiceTypeIds.forEach { it?.let { option -> allOptions.remove(option) } }

        // Every row is made visible first so that a row hidden by an earlier render comes back
        // when its id returns.
        _binding.optionsAutoIncrementNumber.visibility = View.VISIBLE
        _binding.optionsOrderNumber.visibility = View.VISIBLE
        _binding.optionsManuallyProvidedNumber.visibility = View.VISIBLE
        allOptions.forEach {
            when (it) {
                1 -> _binding.optionsAutoIncrementNumber.visibility = View.GONE
                2 -> _binding.optionsOrderNumber.visibility = View.GONE
                3 -> _binding.optionsManuallyProvidedNumber.visibility = View.GONE
            }
        }
    }

    /**
     * Decides the seller section layout. It is true when any service has a first subscribed
     * provider with pickup types, or a capacity entry with a non-empty display text.
     */
    private fun hasProviderRecord(serviceList: List<LogisticsService>): Boolean {
        return serviceList.any { s ->
            s.serviceDetails?.subscribedProviders?.firstOrNull()?.pickupTypesWithStarling != null ||
                s.providerLogisticsCapacityDesc.any { it.displayStarling.isNotEmpty() }
        }
    }

    /**
     * Fills the seller section either as a list of service rows, like the platform section, or as
     * a single provider summary line with a usage tag.
     */
    private fun inflateShipBySeller2(serviceList: List<LogisticsService>) {
        if (serviceList.isEmpty()) {
            _binding.sellerSection.root.visibility = View.GONE
            CompatHelper.logPlain("DeliveryActivity", "inflateShipBySeller() serviceList is empty")
            return
        }
        _binding.sellerSection.root.visibility = View.VISIBLE
        // With provider records, each service gets a clickable row, and fromSeller true is passed
        // on to its click handler.
        if (hasProviderRecord(serviceList)) {
            CompatHelper.logPlain("DeliveryActivity", "inflateShipBySeller() inflate by platform style")
            _binding.sellerSection.firstTag.visibility = View.GONE
            _binding.sellerSection.formGroup.visibility = View.VISIBLE
            _binding.sellerSection.valueText.visibility = View.GONE
            inflateServiceList(_binding.sellerSection.root, _binding.sellerSection.formGroup, serviceList, true)
        } else {
            CompatHelper.logPlain("DeliveryActivity", "inflateShipBySeller() inflate by seller style")
            _binding.sellerSection.firstTag.visibility = View.VISIBLE
            // 检查是否有任何已订阅的服务
            val hasSubscribedService = serviceList.any { it.isSubscribed == true }
            if (hasSubscribedService) {
                setTagEnabled(_binding.sellerSection.firstTag)
            } else {
                setTagDisabled(_binding.sellerSection.firstTag)
            }
            _binding.sellerSection.formGroup.visibility = View.GONE
            _binding.sellerSection.valueText.visibility = View.VISIBLE
            // The line limit and ellipsis are reset before the layout listener measures the new
            // text; the listener is added again on every render.
            _binding.sellerSection.valueText.setMaxLines(2)
            _binding.sellerSection.valueText.ellipsize = null
            _binding.sellerSection.valueText.addOnLayoutChangeListener(layoutChangeListener)

            // Builds the label followed by a space and then a comma-separated list of provider
            // names. For X and Y the builder holds "label X, Y, " and the trailing ", " is
            // removed. With no providers, the text is just the label and a space.
            val builder = StringBuilder().apply {
                append(getString(R.string.ttseller_order_detail_provider_label))
                append(" ")
                var hasProvider = false
                serviceList.forEach { service ->
                    service.providerLogisticsCapacityDesc.forEach { provider ->
                        append(provider.providerName).append(", ")
                        hasProvider = true
                    }
                }
                if (hasProvider && this.length >= 2) {
                    delete(this.length - 2, this.length)
                }
            }
            _binding.sellerSection.valueText.text = builder.toString()
        }
    }

    /**
     * Marks a tag as not in use. The fallback colors apply when the color resource cannot be
     * resolved; the tag is returned only for chaining.
     */
    private fun setTagDisabled(tag: MuxTag): MuxTag {
        tag.setText(getString(R.string.ttseller_order_detail_setting_nonuse_label))
        tag.setTagTextColor(MuxResourceUtils.resolveColor(this, R.color.ttseller_orders_status_ready_for_pickup) ?: Color.BLACK)
        tag.setTagBackgroundColor(MuxResourceUtils.resolveColor(this, R.color.ttseller_orders_status_finished) ?: Color.GRAY)
        return tag
    }

    /**
     * Marks a tag as in use, with its own fallback colors for unresolved resources.
     */
    private fun setTagEnabled(tag: MuxTag): MuxTag {
        tag.setText(getString(R.string.ttseller_order_detail_setting_use_label))
        tag.setTagTextColor(MuxResourceUtils.resolveColor(this, R.color.ttseller_orders_status_to_ship) ?: Color.GREEN)
        tag.setTagBackgroundColor(MuxResourceUtils.resolveColor(this, R.color.ttseller_orders_status_ready_to_ship) ?: Color.CYAN)
        return tag
    }

    /**
     * Rebuilds a section's service rows. An empty list hides the whole section instead of showing
     * an empty group.
     */
    private fun inflateServiceList(root: ViewGroup, providerGroupView: MuxFormGroup, serviceList: List<LogisticsService>, fromSeller: Boolean = false) {
        if (serviceList.isEmpty()) {
            root.visibility = View.GONE
            CompatHelper.logPlain("DeliveryActivity", "inflateShipByPlatform() serviceList is empty")
            return
        }
        root.visibility = View.VISIBLE

        // Old rows are cleared so repeated page renders do not pile up duplicate rows.
        providerGroupView.removeAllViews()
        serviceList.forEach { service ->
            val itemBinding = SettingDeliveryLayoutPlatformItemBinding.inflate(layoutInflater, providerGroupView, false).apply {
                this.root.setOnClickListener(ProviderNavClickListener(300L, this@DeliveryActivity, service, fromSeller))
                text.text = service.displayStarling4bServiceName
                if (service.isSubscribed == true) {
                    setTagEnabled(tag)
                } else {
                    setTagDisabled(tag)
                }
            }
            providerGroupView.addView(itemBinding.root)
        }
    }

    private fun showLoadingDialog() {
        // The dialog is created once and reused for later loading states.
        if (loadingDialog == null) {
            loadingDialog = MuxLoadingDialog(this)
        }
        loadingDialog?.let {
            showLoadingDialogWithHook(
                it,
                CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE/17u9eMbB3164wtgNYd/hV7GpHY7c8TGLZKDja/UIA==", null)
            )
        }
    }

    // Shows the dialog through the code point hook, which may intercept the call.
    private fun showLoadingDialogWithHook(dialog: MuxLoadingDialog, info: CodePointInfo) {
        // The hook sees the call before and after it. If the hook intercepts, show is skipped and
        // postInvoke is told the call did not run; otherwise postInvoke is told it ran.
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", info)
        if (invoker.preInvoke(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback).isIntercepted()) {
            invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                callback, false)
            return
        }
        dialog.show()
        invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            callback, true)
    }

    private fun hideLoading() {
        // Hides the dialog rather than dismissing it so it can be shown again; if the dialog was
        // never created, this does nothing.
        loadingDialog?.hide()
    }

    /**
     * Highlights the row for the given invoice type and records it in selectedOption. An id
     * outside 1 to 3 restores the previous value and leaves the highlights unchanged.
     */
    private fun selectInvoiceOption(type: Int) {
        val rows = listOf(_binding.arrow1, _binding.arrow2, _binding.arrow3)
        val origin = selectedOption
        selectedOption = type
        when (type) {
            1 -> { rows.forEach { it.isSelected = false }; _binding.arrow1.isSelected = true }
            2 -> { rows.forEach { it.isSelected = false }; _binding.arrow3.isSelected = true }
            3 -> { rows.forEach { it.isSelected = false }; _binding.arrow2.isSelected = true }
            else -> selectedOption = origin
        }
    }

    /**
     * 显示问号点击详情sheet
     */
    internal fun showQuestionTipSheet(titleId: Int, contextId: Int) {
        val content = MuxTextView(this).apply {
            setMuxFont(51)
            setTextColor(MuxResourceUtils.resolveColor(this@DeliveryActivity, R.color.ttseller_mux_color_text1) ?: Color.BLACK)
            setText(contextId)
            // Converts 16dp to pixels using the system display metrics, rounded; at density 2.0
            // that gives 32px of padding on every side.
            val sixteen = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
            setPadding(sixteen, sixteen, sixteen, sixteen)
        }

        // Declared before the builder so the close action's lambda can reach the built sheet; it
        // is assigned right after build and before the sheet is shown.
        var sheet: MuxSheet? = null
        val bottomSheet: MuxSheet = MuxSheet.Builder()
                .setContentView(content)
                .setCompactNavBar(false)
                .setVariant(0)
                .setNavActions(
                    MuxNavBar.NavActions().withShown(false)
                    .withCenter(ListItemBuilder().withTitle(this.resources.getString(titleId)))
                    .addEndActions(ActionBuilder().setIconRes(R.drawable.ttseller_bg_icon_close).setEnabled(true)
                        .setOnClickListener {
                            (sheet as MuxSheet?)?.dismissAllowingStateLoss()
                        }
                    )
                ).build()
        sheet = bottomSheet
        // Using the title id in the fragment tag gives each tip sheet its own tag.
        bottomSheet.show(supportFragmentManager, "DeliveryQuestionTip${titleId}")
    }

    companion object
}
