/*
 * Shows a screen for adding or editing a seller warehouse address, with a main address card and,
 * when adding, an optional second card for a separate return address. Fragment arguments seed the
 * view model state, and state subscriptions bind the cards and route matched-district data back to
 * the card that asked for it. Pressing submit first validates locally, then calls the view model;
 * the async editTask result drives the loading state, field and tip errors, analytics events and
 * the save callback. The default-address switch is shared state: it decides whether the return
 * card is shown, validated and saved. Hosts should call setCallbacks before the user can leave or
 * save, because both callbacks start as no-ops.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import app.warehouse.isSaleType as isPickupAddressType
import app.warehouse.toFormFields as toErrorItems
import app.warehouse.fromField as toParamsError
import validation.AddressFieldItem
import warehouse.address.AddressEditState as AddressEditParams
import warehouse.address.NextAction
import warehouse.address.WarehouseSubmitException
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.hide as gone
import com.bytedance.i18n.android.magellan.mux.tools.show as visible
import com.bytedance.i18n.magellan.business.setting.impl.R
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddAddressFragmentBinding
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.google.gson.Gson
import com.selralin.seller.business.sellerinfo.address.recommend.AddressRecommendActivity
import com.selralin.seller.business.sellerinfo.address.widget.AddressCard
import com.selralin.seller.business.sellerinfo.address.widget.AddressEditCard
import com.selralin.seller.business.user.service.IUserService
import app.seller.enums.ParamsErrorType
import app.albedor.PageTrackable
import logging.Logger2 as Logger
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import router.RouteNavigator
import seller.WarehouseParamsError
import seller.data.Warehouse
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import analytics.events.ButtonClickTracker
import analytics.events.PageEventTracker
import analytics.events.toInt as asTrackValue
import analytics.events.onButtonClickEvent
import analytics.events.onButtonClickEvent as onElementClickEvent
import analytics.events.onShowEvent
import tracker.onSubmitResultEvent
import tracker.reportErrorLog
import tracker.trackModule
import viewbinding.ext.fragmentViewBinding as viewBinding

class AddressEditFragment : AbsFragment(), IVMSubscriber, PageTrackable {
    /**
     * The binding is valid only while the view exists, so every use sits between onViewCreated and
     * the body of onDestroyView.
     */
    private val binding by viewBinding(SellerInfoAddAddressFragmentBinding::bind)
    /**
     * "add_mode" is read with -1 as the missing-value default and turned into null. newInstance
     * writes it only for a new address, so edit mode ends up with addMode null, while add mode
     * gets 0, 1 or 2.
     */
    private val vmFragment: AddressEditViewModel by assemViewModel(argsAcceptor = {
        AddressEditParams(
            addressToEdit = arguments?.getParcelable<Warehouse>("address"),
            addMode = arguments?.getInt("add_mode", -1)?.takeIf { it != -1 },
        )
    })
    /**
     * Both callbacks stay no-ops until setCallbacks replaces them, so leaving or saving before
     * that does nothing for the host.
     */
    private var onBackConfirm: () -> Unit = {}
    private var onSaveSuccess: () -> Unit = {}
    /**
     * A single Runnable instance is kept so that onDestroyView can remove exactly the callback
     * posted by postScrollToReturn.
     */
    private val scrollRunnable = Runnable { scrollToReturnCard() }
    /**
     * This is captured when the fragment is constructed and uses the monotonic clock, so the
     * "duration" on the save click is measured from construction rather than from when the view
     * appears.
     */
    private val startTimeMillis = SystemClock.elapsedRealtime()

    override fun getPopupId(): String = "warehouse_edit_page"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.seller_info_add_address_fragment, container, false)
    }

    companion object {

        /**
         * A null addMode is stored as 0 for a new address, and a null buttonType is stored as 0,
         * which selects the "save" button label in setupViews.
         */
        fun newInstance(
            addressToEdit: Warehouse?,
            addMode: Int?,
            buttonType: Int? = null,
        ) =
            AddressEditFragment().apply {
                arguments = Bundle().apply {
                    if (addressToEdit == null) {
                        putInt("add_mode", addMode ?: 0)
                    }
                    putParcelable("address", addressToEdit)
                    putInt("address_edit_button_type", buttonType ?: 0)
                }
            }

        /**
         * Errors are grouped by whether their key is a pickup-type key. Errors with a null key, or
         * whose check yields null, fall into a third group and are dropped. Each error can expand
         * to several field items, hence the flatten. Example: [pickupErr, returnErr, nullKeyErr]
         * becomes (items of pickupErr, items of returnErr).
         */
        private fun partitionErrors(
            paramsErrors: List<WarehouseParamsError>
        ): Pair<List<AddressFieldItem>, List<AddressFieldItem>> {
            // true goes to the top card, false to the bottom card
            val grouped = paramsErrors.groupBy { it.key?.isPickupAddressType() }
            val pickupItems = grouped[true]?.map { it.toErrorItems() }?.flatten() ?: emptyList()
            val returnItems = grouped[false]?.map { it.toErrorItems() }?.flatten() ?: emptyList()
            return pickupItems to returnItems
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routes the system back press through requestClose, so unsaved edits trigger the same
        // confirmation as the toolbar back icon.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requestClose()
        }
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b76645", arguments?.getString("source_btm_token"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindObservers()
        // At view creation this always reports address_type "1". The switch listener reports "1"
        // or "2" later, as the user toggles it.
        view.trackModule {
            it.put("page_name", "warehouse_edit_page")
            it.put("module_name", if (isEditMode()) "edit" else "add")
            it.put("type", "module")
            it.put("address_type", "1")
        }
        view.onShowEvent("module")
    }

    override fun onDestroyView() {
        // Removes any pending scroll before the view is torn down, so the runnable cannot touch a
        // destroyed binding.
        HandlerHook.viewRemoveCallbacks(binding.root, scrollRunnable)
        super.onDestroyView()
    }

    /**
     * A null argument keeps the current callback, so a callback can be replaced but never cleared
     * back to a no-op.
     */
    fun setCallbacks(
        onBackConfirm: (() -> Unit)?,
        onSaveSuccess: (() -> Unit)?,
    ) {
        if (onBackConfirm != null) this.onBackConfirm = onBackConfirm
        if (onSaveSuccess != null) this.onSaveSuccess = onSaveSuccess
    }

    fun requestClose() {
        val card = binding.addressInfoCard
        val returnCard = binding.addressTypeCard
        // Both cards are checked even when the return card is hidden. Only when neither reports
        // unsaved changes does the page close without asking.
        if (!card.hasUnsavedChanges() && !returnCard.hasUnsavedChanges()) {
            onBackConfirm()
            return
        }
        // Only the "leave" button calls onBackConfirm. "Stay" does nothing beyond returning true.
        MuxAlertDialog.createWithCallbacks(
            title = getString(R.string.seller_info_address_exit_title),
            content = getString(R.string.seller_info_address_exit_message),
            negativeTitle = getString(R.string.seller_info_address_exit_stay),
            positiveTitle = getString(R.string.seller_info_address_exit_leave),
            negativeCallback = { true },
            positiveCallback = {
                onBackConfirm()
                true
            },
        ).show(childFragmentManager, "")
    }

    private fun setupViews() {
        binding.viewUserToolbar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(R.drawable.ic_nav_back)
                    .setEnabled(true)
                    .setOnClickListener { requestClose() }
            )
        )
        // The title depends only on whether an address was passed in, not on addMode.
        val titleRes = if (vmFragment.currentState.addressToEdit == null) {
            R.string.seller_info_add_address_title
        } else {
            R.string.seller_info_edit_address_title
        }
        binding.viewUserToolbar.updateCenterAction(ListItemBuilder().withTitle(resources.getString(titleRes)))

        // Checked means the main card's address is also used as the return address, so the return
        // card is hidden. Unchecking shows the card and scrolls to it once it has appeared.
        binding.swDefaultAddress.setOnCheckedChangeListener { _, isChecked ->
            view?.trackModule {
                it.put("page_name", "warehouse_edit_page")
                it.put("module_name", if (isEditMode()) "edit" else "add")
                it.put("type", "module")
                it.put("address_type", if (isChecked) "1" else "2")
            }
            if (isChecked) {
                binding.addressTypeCard.visibility = View.GONE
            } else {
                binding.addressTypeCard.visibility = View.VISIBLE
                postScrollToReturn()
            }
        }

        // Button type 0, which is also the default when the argument is absent, gives "save". Any
        // other value gives "submit".
        val buttonText = if (arguments?.getInt("address_edit_button_type", 0) == 0) {
            R.string.seller_info_address_save
        } else {
            R.string.seller_info_address_submit
        }
        binding.btnSubmit.text = getString(buttonText)
        binding.btnSubmit.setOnClickListener {
            view?.onButtonClickEvent("save") {
                put("duration", SystemClock.elapsedRealtime() - startTimeMillis)
            }

            // Local validation runs first. If it fails, a result is reported with
            // hasRequestSend=false and no request goes to the view model.
            val errors = collectParamsErrors()
            if (errors.isNotEmpty()) {
                reportSubmitResult(
                    hasRequestSend = false,
                    exception = WarehouseSubmitException(errors = errors),
                )
                return@setOnClickListener
            }

            // Edit mode saves only the main card, and it skips the "address_save" click report
            // below.
            if (vmFragment.currentState.addressToEdit != null) {
                vmFragment.updateAddress(binding.addressInfoCard.buildWarehouse())
                return@setOnClickListener
            }

            ButtonClickTracker.reportClick(
                "address_save",
                "c39617.d08707",
                PageFinder.via(this),
            )

            // In mode 0 both cards are sent, along with the switch state. Modes 1 and 2 send only
            // the main card, with no return address and false.
            val addMode = vmFragment.currentState.addMode
            if (addMode == 0) {
                vmFragment.newAddress(
                    binding.addressInfoCard.buildWarehouse(),
                    collectAddressToSave(),
                    binding.swDefaultAddress.isChecked,
                )
            } else {
                vmFragment.newAddress(binding.addressInfoCard.buildWarehouse(), null, false)
            }
        }

        // The boolean tells the view model which card asked for a match. It comes back as
        // isShippingWarehouse in the subscription that applies matched districts.
        binding.addressInfoCard.setDataChangedListener(object : AddressEditCard.DataChangedListener {
            override fun onDataChanged(address: Warehouse) {
                vmFragment.matchPostCode(address, true)
            }
        })
        binding.addressTypeCard.setDataChangedListener(object : AddressEditCard.DataChangedListener {
            override fun onDataChanged(address: Warehouse) {
                vmFragment.matchPostCode(address, false)
            }
        })
    }

    private fun bindObservers() {
        val userService = ServiceManager.getService(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService",
        )
        // The default country comes from cached user data and may be null when nothing is cached.
        val defaultCountryCode: String? = userService.getCachedCommonData(true)?.seller?.baseGeoIdL0
        vmFragment.selectSubscribe(
            AddressEditParams::addressToEdit,
            AddressEditParams::addMode,
        ) { warehouse, addMode ->
            if (warehouse != null) {
                binding.addressInfoCard.bindWarehouse(warehouse, defaultCountryCode)
                binding.viewContentWrap.visibility = View.GONE
            } else {
                // Mode 0 binds a blank pickup card and a blank return card. Modes 1 and 2 bind one
                // blank card of that type and hide viewContentWrap. Any other addMode binds
                // nothing.
                when (addMode) {
                    0 -> {
                        binding.addressInfoCard.bindWarehouse(
                            Warehouse(warehouseType = AddressCard.AddressKind.PICKUP_ADDRESS.value),
                            defaultCountryCode,
                        )
                        binding.addressTypeCard.bindWarehouse(
                            Warehouse(warehouseType = AddressCard.AddressKind.RETURN_ADDRESS.value),
                            defaultCountryCode,
                        )
                    }

                    1 -> {
                        binding.addressInfoCard.bindWarehouse(
                            Warehouse(warehouseType = AddressCard.AddressKind.PICKUP_ADDRESS.value),
                            defaultCountryCode,
                        )
                        binding.viewContentWrap.visibility = View.GONE
                    }

                    2 -> {
                        binding.addressInfoCard.bindWarehouse(
                            Warehouse(warehouseType = AddressCard.AddressKind.RETURN_ADDRESS.value),
                            defaultCountryCode,
                        )
                        binding.viewContentWrap.visibility = View.GONE
                    }
                }
            }
        }

        vmFragment.selectSubscribe(
            AddressEditParams::matchDistrictData,
            AddressEditParams::isShippingWarehouse,
        ) { data, isPickup ->
            if (data != null) {
                if (isPickup == true) {
                    binding.addressInfoCard.applyMatchedDistricts(data)
                } else {
                    binding.addressTypeCard.applyMatchedDistricts(data)
                }
            }
        }

        // The error and success handlers both hide the loading state and clear old field errors
        // before showing new results.
        vmFragment.asyncSubscribe(
            AddressEditParams::editTask,
            viewLifecycleOwner,
            onError = { err ->
                binding.viewContent.hideLoading()

                binding.addressInfoCard.hideAllErrors()
                binding.addressTypeCard.hideAllErrors()

                if (err !is WarehouseSubmitException) return@asyncSubscribe
                view?.onSubmitResultEvent {
                    put("result", "fail")
                }
                try {
                    // Serialising the error list is wrapped so that a failure there only logs and
                    // does not stop the error display and report that follow.
                    view?.reportErrorLog(Gson().toJson(err.errors))
                } catch (e: Exception) {
                    Logger.e("warehouse_edit_page", "submit error log failed")
                }
                showSubmitError(err)
                reportSubmitResult(hasRequestSend = true, exception = err)
            },
            onLoading = {
                binding.viewContent.showLoading()
            },
            onSuccess = { nextAction ->
                binding.viewTopTip.gone()

                binding.addressInfoCard.hideAllErrors()
                binding.addressTypeCard.hideAllErrors()
                when (nextAction) {
                    NextAction.FINISH -> {
                        view?.onSubmitResultEvent {
                            put("result", "success")
                            // can_set_as_return records whether the switch area was shown. It is
                            // hidden in edit mode and in add modes 1 and 2.
                            put("set_as_return", binding.swDefaultAddress.isChecked.asTrackValue())
                            put("can_set_as_return", binding.viewContentWrap.isVisible.asTrackValue())
                        }

                        ButtonClickTracker.reportClick(
                            "address_save_result",
                            "c39617.d02559",
                            PageFinder.via(this),
                        )

                        onSaveSuccess()
                        reportSubmitResult(hasRequestSend = true)
                    }

                    // RECOMMEND needs nothing here. Navigation for it is driven by the
                    // recommendData subscription below.
                    NextAction.RECOMMEND -> Unit
                }
                binding.viewContent.hideLoading()
            },
        )

        // A non-null recommendData opens the recommendation screen. It forwards the hosting
        // activity's "next_schema" extra, which stays null if the activity has no such extra.
        vmFragment.selectSubscribe(
            AddressEditParams::recommendData,
        ) { params ->
            if (params != null) {
                activity?.let { activity ->
                    AddressRecommendActivity.start(
                        activity,
                        params.copy(nextSchema = activity.intent?.getStringExtra("next_schema")),
                    )
                }
            }
        }

        // The keyboard listener is tied to the view lifecycle, not the fragment lifecycle.
        val handler = viewLifecycleOwner.lifecycle
        val window = requireActivity().window
        val layout = binding.root

        // The listener is bound to the view lifecycle. The RESUMED check inside it uses the
        // fragment's own lifecycle.
        KeyBoardVisibilityUtil(
            lifecycle = handler,
            window = window,
            parentView = layout,
            softInputMode = 240,
            listener = { isVisible, height ->
                // Drop the focus once the keyboard is dismissed while the page is active
                if (!isVisible && lifecycle.currentState == Lifecycle.State.RESUMED) {
                    binding.root.clearFocus()
                }
            }
        )
    }

    /**
     * Edit mode tags errors with the edited address's warehouseType, or 1 when it is null. Add
     * mode tags main-card errors as pickup and validates the return card only while the switch is
     * unchecked. Example: switch off, 1 main error and 2 return errors gives 3 errors.
     */
    private fun collectParamsErrors(): List<WarehouseParamsError> {
        val bizErrors = binding.addressInfoCard.validateFields()
        return if (isEditMode()) {
            val countryId = vmFragment.currentState.addressToEdit?.warehouseType ?: 1
            bizErrors.mapNotNull { it.toParamsError(countryId) }
        } else {
            val pickupErrors =
                bizErrors.mapNotNull { it.toParamsError(AddressCard.AddressKind.PICKUP_ADDRESS.value) }.toMutableList()
            if (!binding.swDefaultAddress.isChecked) {
                val returnBizErrors = binding.addressTypeCard.validateFields()
                val returnErrors =
                    returnBizErrors.mapNotNull { it.toParamsError(AddressCard.AddressKind.RETURN_ADDRESS.value) }
                pickupErrors.addAll(returnErrors)
            }
            pickupErrors
        }
    }

    private fun isEditMode(): Boolean = vmFragment.currentState.addressToEdit != null

    /**
     * With the switch on, the saved return address is a copy of the main card with its type
     * changed to return. Otherwise it is built from the return card.
     */
    private fun collectAddressToSave(): Warehouse {
        return if (binding.swDefaultAddress.isChecked) {
            binding.addressInfoCard.buildWarehouse().copy(
                warehouseType = AddressCard.AddressKind.RETURN_ADDRESS.value,
            )
        } else {
            binding.addressTypeCard.buildWarehouse()
        }
    }

    private fun scrollToReturnCard() {
        // Scrolls to the return card's current y, which is why the call is delayed until the
        // appearing transition has placed the card.
        binding.fragAddAddressContentView.smoothScrollTo(0, binding.addressTypeCard.y.toInt())
    }

    private fun postScrollToReturn() {
        // Wait for the appearing transition of the return card before scrolling to it
        HandlerHook.viewPostDelay(
            binding.root,
            scrollRunnable,
            binding.contentView.layoutTransition.getDuration(2),
        )
    }

    /**
     * This is true for modes 1 and 2 and also in edit mode, where addMode is null and so is not
     * equal to 0. It is false only for mode 0.
     */
    private fun hasAddMode(): Boolean =
        vmFragment.currentState.addMode != 0

    private fun reportSubmitResult(
        hasRequestSend: Boolean,
        exception: WarehouseSubmitException? = null,
    ) {
        // is_success is derived only from whether an exception was passed. Booleans are converted
        // with asTrackValue before being sent.
        PageEventTracker().newEvent("rd_address_submit").withParams {
            // Add mode maps 0, 1 and 2 to "new", "new_pickup" and "new_return", and any other
            // value to an empty string. Edit mode reports "update_pickup" only for a pickup-type
            // address, and "update_return" for everything else.
            fun getOldSubmitType(): String {
                if (!isEditMode()) {
                    return when (vmFragment.currentState.addMode) {
                        0 -> "new"
                        1 -> "new_pickup"
                        2 -> "new_return"
                        else -> ""
                    }
                } else {
                    val addressInit = vmFragment.currentState.addressToEdit
                    return if (addressInit == null) {
                        "update_return"
                    } else {
                        if (addressInit.warehouseType == AddressCard.AddressKind.PICKUP_ADDRESS.value) {
                            "update_pickup"
                        } else {
                            "update_return"
                        }
                    }
                }
            }

            // Keys are joined with commas. A null key becomes the text "null", so [null, X] yields
            // "null,X". A null error list yields null.
            fun WarehouseSubmitException.errorKeysString(): String? =
                errors?.joinToString(",") { it.key?.name.toString() }

            put("is_success", (exception == null).asTrackValue())
            put("submit_type", getOldSubmitType())
            put("has_request_send", hasRequestSend.asTrackValue())
            put("as_return_address", binding.swDefaultAddress.isChecked.asTrackValue())
            put("error_keys", exception?.errorKeysString())
            put("code", exception?.code)
            put("message", exception?.errorMessage)
        }.send()
    }

    /**
     * The order of precedence is: field errors, then the errorMessage text as a toast, then the
     * errorMessageRes string as a toast. If none of these exist, nothing is shown.
     */
    private fun showSubmitError(exception: WarehouseSubmitException) {
        if (exception.errors != null) {
            // Single-card screens put every error on the main card. Mode 0 splits them with
            // partitionErrors, and return-card errors are shown only while that card is visible.
            if (hasAddMode()) {
                binding.addressInfoCard.showErrors(
                    exception.errors.map { it.toErrorItems() }.flatten()
                )
            } else {
                val (pickupItems, returnItems) = partitionErrors(exception.errors)

                binding.addressInfoCard.showErrors(pickupItems)
                if (binding.addressTypeCard.isVisible) binding.addressTypeCard.showErrors(returnItems)
            }
            // Only the first address-invalid error, whether for sale or return, supplies the top
            // tip. Its tips must have non-empty text, or the tip is hidden.
            val warehouseTips = exception.errors.toList().firstOrNull {
                it.key == ParamsErrorType.Sale_ADDRESS_INVALID
                        || it.key == ParamsErrorType.Return_ADDRESS_INVALID
            }?.tips

            if (warehouseTips != null && warehouseTips.text?.isNotEmpty() == true) {
                binding.viewTopTip.visible()
                binding.viewTopTip.setContent(warehouseTips.text, title = null, linkText = " ")

                binding.viewTopTip.setOnClickListener {
                    // Tapping the tip navigates and logs a click only when a link is present.
                    // Otherwise the tap is ignored.
                    if (warehouseTips.link.isNullOrEmpty().not()) {
                        RouteNavigator.open(warehouseTips.link.orEmpty())
                        it.onElementClickEvent(warehouseTips.trackName.orEmpty())
                    }
                }
            } else {
                binding.viewTopTip.gone()
            }
            return
        }
        if (exception.errorMessage.isNullOrEmpty().not()) {
            showToast(requireActivity(), exception.errorMessage)
            return
        }
        val errorToast = exception.errorMessageRes ?: return
        showToast(requireActivity(), getString(errorToast))
    }
}
