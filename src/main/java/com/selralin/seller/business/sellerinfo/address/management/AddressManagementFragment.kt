/*
 * Shows a seller's pickup and return addresses as two cards. It loads them through a
 * fragment-scoped view model and hands add and edit actions to an activity-scoped one.
 * onViewCreated builds the nav bar, the card click handlers and a dashed placeholder card,
 * subscribes to addressTask, and only then calls fetchAddressData. The subscription switches the
 * state view between loading, error, not-found and content. With neither address it starts an add
 * flow at once; otherwise it binds both cards and shows the placeholder for whichever address is
 * missing. A page-load report, timed from onCreate, fires once from a global layout listener, and
 * exposurePending suppresses it after an error or the automatic add.
 */
package com.selralin.seller.business.sellerinfo.address.management

import seller.address.AddressException
import seller.address.AddressManagementState
import seller.address.AddressModel
import assem.viewmodel.AsyncResult
import assem.viewmodel.ResultState1
import seller.address.AddressNotFoundException
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.res.ColorRes2
import app.ids.IconResources
import app.ids.StringRes2
import torravan.SubscribeParams
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressManageFragmentBinding
import com.selralin.seller.business.sellerinfo.address.AddressViewModel
import dimension.DimensionUtils.roundToPx
import app.albedor.PageInfoProvider
import error.report.PageError
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import popup2.PopupCondition
import app.registry.ServiceRegistry
import ui.drawable2.MuxShapeScope
import ui.drawable2.muxShape
import stateerror.applyError
import stateview.showNotFound
import analytics.events.PageEventTracker
import com.selralin.seller.business.user.service.IUserService
import viewbinding.ext.fragmentInflateBinding

/**
 * getPopupId serves both as the PopupCondition id and as the page id passed to error and load
 * reporting.
 */
class AddressManagementFragment : AbsFragment(), IVMSubscriber, PageInfoProvider, PopupCondition {

    // 按作用域创建 ViewModel 代理（Activity 作用域）: shared with the host activity
    private val vmActivity: AddressViewModel by assemViewModel(scope = VMScope.Activity)

    // 按作用域创建 ViewModel 代理（Fragment 作用域）: owned by this fragment
    private val vmFragment: AddressManagementViewModel by assemViewModel()

    /**
     * onCreateView returns this binding's footerLayout as the fragment's view, and the exposure
     * layout listener is attached to that same view.
     */
    private val binding by fragmentInflateBinding(SellerInfoAddressManageFragmentBinding::inflate)

    /**
     * Set in onCreate, so the reported load time spans fragment creation to the first layout with
     * a visible card; for example, created at 10000 ms and reported at 10750 ms sends 750.
     */
    private var startTimeMillis = 0L

    /**
     * This lives on the fragment, not the view, so once it is cleared a recreated view does not
     * register the layout listener again.
     */
    private var exposurePending = true

    /**
     * Kept as a single instance so the exact same reference can be removed in onPause and after
     * reporting.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { reportExposure() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimeMillis = SystemClock.elapsedRealtime()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.footerLayout
    }

    override fun onPause() {
        super.onPause()
        // Nothing re-adds the listener on resume; only setupViews registers it.
        removeLayoutListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first so the cards bind whatever state already exists, and the
        // subscription precedes the fetch so its loading state is observed.
        setupViews()
        subscribeAddressTask()
        vmFragment.fetchAddressData()
    }

    override fun getPopupId(): String {
        return "warehouse_management_page"
    }

    private fun subscribeAddressTask() {
        vmFragment.asyncSubscribe(
            AddressManagementState::addressTask,
            viewLifecycleOwner,
            SubscribeParams<ResultState1<AsyncResult<AddressModel>>>().apply { forceUpdate = true },
            onFail = {
                if (it !is AddressException) {
                    // Failures that are not AddressException leave the state view untouched and
                    // keep exposurePending true. Handled ones map a missing code to -1 and a
                    // missing message to an empty message for applyError.
                    return@asyncSubscribe
                }
                when (it) {
                    is AddressNotFoundException -> binding.state.showNotFound()
                    else -> binding.state.showError()
                }
                binding.state.applyError(getPopupId(), PageError(it.code ?: -1, it.message ?: ""))
                exposurePending = false
            },
            onLoading = {
                binding.state.showLoading()
            },
            onSuccess = {
                binding.state.showContent()
                if (it.pickupAddress == null && it.returnAddress == null) {  // 都没填，立即新增地址
                    // Mode 0 is used only when both addresses are absent, unlike
                    // TYPE_PICKUP_ADDRESS and TYPE_RETURN_ADDRESS, which the placeholder passes.
                    vmActivity.startAdd(mode = 0)
                    // No load report is sent, because the page is immediately replaced by the add
                    // flow.
                    exposurePending = false
                    return@asyncSubscribe
                }
                val data = ServiceRegistry.getService(
                    IUserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService"
                ).getCachedCommonData(true)
                val seller = data?.seller
                val baseCode = seller?.baseGeoIdL0
                binding.pickupAddressCard.bind(it.pickupAddress, baseCode)  // 发货地址
                binding.returnAddressCard.bind(it.returnAddress, baseCode)  // 退货地址
                if (it.returnAddress == null) {  // 没填退货的要展示空白卡片
                    // Reached only when at least one address exists, so the return check going
                    // first means one missing address always gets its own placeholder title.
                    binding.contentLayout.isVisible = true
                    binding.titleText.text = getString(StringRes2.seller_nux_text_create_address_title_return)
                } else if (it.pickupAddress == null) {
                    binding.contentLayout.isVisible = true
                    binding.titleText.text = getString(StringRes2.seller_nux_text_create_address_title_pickup)
                } else {
                    // Both addresses exist, so the placeholder is hidden.
                    binding.contentLayout.isGone = true
                }
            }
        )
    }

    private fun setupViews() {
        with(binding) {
            navBar.setNavActions(
                MuxNavBar.NavActions()
                    .addStartActions(
                        ActionBuilder()
                            .setIconRes(IconResources.mux_icon_arrow_left)
                            .setEnabled(true)
                            .setOnClickListener { onNavBackClick() }
                    )
            )
            navBar.updateCenterAction(
                ListItemBuilder().withTitle(
                    resources.getString(StringRes2.seller_nux_text_title_address_management)
                )
            )
            pickupAddressCard.setOnClickListener(
                object : DebouncedClickListener(300) {
                    override fun onDebouncedClick(v: View?) {
                        v ?: return
                        // addressTask() yields null before a successful load, so startEdit can
                        // receive null here.
                        vmActivity.startEdit(vmFragment.currentState.addressTask()?.pickupAddress)
                    }
                }
            )
            returnAddressCard.setOnClickListener(
                object : DebouncedClickListener(300) {
                    override fun onDebouncedClick(v: View?) {
                        v ?: return
                        // Same as the pickup card but passes the return address, which may also be
                        // null.
                        vmActivity.startEdit(vmFragment.currentState.addressTask()?.returnAddress)
                    }
                }
            )
        }

        // 加载地址信息
        val data = ServiceRegistry.getService(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCachedCommonData(true)
        val seller = data?.seller
        // baseGeoIdL0 comes from cached user data and is null when there is no cached seller.
        val baseCode = seller?.baseGeoIdL0
        binding.pickupAddressCard.bind(vmFragment.currentState.addressTask()?.pickupAddress, baseCode)  // 发货地址
        // Before the first fetch completes, these binds receive null addresses.
        binding.returnAddressCard.bind(vmFragment.currentState.addressTask()?.returnAddress, baseCode)  // 退货地址

        // 注册显示监听，曝光事件触发时需要界面展示出来
        if (exposurePending) {
            // Only registered while a report is still pending, for example on the first view
            // creation.
            binding.footerLayout.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }

        // The placeholder background gets a fill that differs by pressed state: the -state_pressed
        // entry matches when not pressed, so the two entries never overlap.
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_pressed),
            createPressedBackground(false)
        )
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            createPressedBackground(true)
        )
        binding.contentLayout.background = stateListDrawable
        binding.contentLayout.setOnClickListener(
            object : DebouncedClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    // This mirrors the subscription's choice: a missing pickup address takes
                    // priority, otherwise the missing one is the return address.
                    val type = if (vmFragment.currentState.addressTask()?.pickupAddress == null) {
                        TYPE_PICKUP_ADDRESS
                    } else {
                        TYPE_RETURN_ADDRESS
                    }
                    vmActivity.startAdd(mode = type)
                }
            }
        )
    }

    private fun removeLayoutListener() {
        binding.footerLayout.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun reportExposure() {
        // The layout callback can arrive when the view is gone, and the binding is read right
        // after.
        if (view == null) return
        // 任一地址卡片显示出来后，才触发上报
        if (binding.pickupAddressCard.isVisible || binding.returnAddressCard.isVisible) {
            // Sends elapsed time since onCreate, then clears the flag and detaches so the report
            // goes out at most once.
            PageEventTracker()
                .reportPageLoad(getPopupId(), SystemClock.elapsedRealtime() - startTimeMillis)
                .send()
            exposurePending = false
            removeLayoutListener()
        }
    }

    private fun onNavBackClick() {
        requireActivity().finish()
    }

    // region Shape
    private fun createPressedBackground(showPressed: Boolean): Drawable {
        // Called twice per setupViews, once for each pressed state of the placeholder background.
        return muxShape { applyBackgroundShape(showPressed, this) }.createDrawable(requireActivity())
    }

    private fun applyBackgroundShape(showPressed: Boolean, muxShape: MuxShapeScope) {
        // The dp values convert with system display metrics, not the fragment's resources; at
        // density 2.75, 4dp gives 11.0 before rounding.
        muxShape.setCornerRadius(
            roundToPx(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                )
            ).toFloat()
        )
        // Only the fill color depends on the pressed state; the stroke stays neutral_line in both
        // drawables.
        muxShape.setSolidColor(
            MuxResourceUtils.getColor(
                requireActivity(),
                if (showPressed) ColorRes2.neutral_bg_pressed else ColorRes2.neutral_bg
            )
        )
        muxShape.setStrokeColor(
            MuxResourceUtils.getColor(
                requireActivity(),
                ColorRes2.neutral_line
            )
        )
        // A 1dp stroke, which the dash settings below break into 4dp dashes with 4dp gaps.
        muxShape.setStrokeWidth(
            roundToPx(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    Resources.getSystem().displayMetrics
                )
            )
        )
        muxShape.setDashWidth(
            roundToPx(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                )
            )
        )
        muxShape.setDashGap(
            roundToPx(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                )
            )
        )
    }
    // endregion

    companion object {
        /**
         * These values are passed to startAdd by the placeholder click, depending on which address
         * is missing.
         */
        private const val TYPE_PICKUP_ADDRESS = 1
        private const val TYPE_RETURN_ADDRESS = 2
    }
}
