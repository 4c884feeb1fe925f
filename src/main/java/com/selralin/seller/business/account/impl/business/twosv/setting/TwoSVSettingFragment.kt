/*
 * Runs a two-step verification settings page: three switches for email, phone and
 * authenticator-app methods, and a list of authorized devices that can each be removed. On first
 * creation it asks the view model to load the page, wires the static views, then subscribes to
 * three async state fields: pageData fills the switches and device rows, removeState drops a
 * removed device row, and updateState sets a switch after a toggle request ends. A user tap never
 * leaves a switch changed; the handler reverts it and then shows a block dialog, a confirmation
 * dialog or a verification screen. Views carry their data in tags, and the row lookups,
 * renumbering and destroy-time reporting all rely on those tags.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import account.model.Account as AccountInfo
import res.ColorIds
import res.DrawableIds
import app.resources4.LayoutIds
import app.resources.ResourceIds
import app.resources.ViewIds
import com.selralin.seller.business.account.service.IAccountService
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import account.login.PinApiException
import app.login2.LoginApi as IAuthManager
import viewbinding.ext.fragmentInflateBinding
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.identity.VerifyActivity
import com.selralin.seller.business.account.impl.business.twosv.setting.totp.SetTotpActivity
import com.selralin.seller.business.account.impl.databinding.AccountTwosvSettingFragmentBinding
import dimension.DimensionUtils
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.albedor.PageTrackable
import app.toast.MuxToast
import analytics.events.EventBuilder
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import analytics.events.toInt
import app.shop.UserContextProvider as IUserContextProvider
/**
 * The popup id returned for PageTrackable is the fixed string "2sv".
 */
class TwoSVSettingFragment : AbsAssemFragment(), PageTrackable {

    /**
     * The delegate inflates the layout binding; onCreateView hands out its root, so every view
     * reference below goes through this one binding.
     */
    internal val binding: AccountTwosvSettingFragmentBinding by fragmentInflateBinding(AccountTwosvSettingFragmentBinding::inflate)

    /**
     * The view model's state exposes pageData, removeState and updateState, which observeViewModel
     * subscribes to; loadPage, removeDevice and the verification handlers drive them.
     */
    private val vm: TwoSVSettingVM by assemViewModel()

    /**
     * The service is looked up again on every read, so each access sees the account current at
     * that moment. A null account makes every field check below act as missing.
     */
    private val accountInfo
        get(): AccountInfo? = ServiceRegistry.getService(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).getCurrentAccount()

    /**
     * Adds a centered text row saying there are no devices. It is used after a load with no
     * devices and after the last row is removed. Because the row has no device tag,
     * updateDeviceIndexes skips renumbering while it is present.
     */
    private fun addEmptyDevicePlaceholder() {
        val emptyView = MuxTextView(requireContext()).apply {
            setMuxFont(51)
            setTextColorRes(ColorIds.empty_text)
            setBackgroundColor(Color.WHITE)
            gravity = Gravity.CENTER
            text = getString(ResourceIds.twofa_empty)
            // The view is added inside apply, so it is in the group before its padding is set
            // below.
            binding.deviceGroup.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // The padding is 16dp converted with the system display metrics. At density 2.0 this
        // gives 32px.
        val padding = DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
        )
        emptyView.setPadding(padding, padding, padding, padding)
    }

    // Shows the loading dialog through the code point hook, which may intercept the call
    private fun showCompat(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
        // A fresh invoker, an empty argument array and a callback are built per call and passed to
        // both the before and after hooks.
        val invoker = HookInvoker()
        val args = arrayOfNulls<Any>(0)
        val callback = HookCallback(false, "()V", codePoint)
        // When the before hook reports interception, dialog.show() is skipped and the after hook
        // still runs, with its last flag false.
        if (invoker.before(
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                dialog,
                args,
                "void",
                callback
            ).isIntercepted()
        ) {
            invoker.after(
                null,
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                dialog,
                args,
                callback,
                false
            )
            return
        }
        // This is the normal path: the dialog is shown, then the after hook runs with its last
        // flag true.
        dialog.show()
        invoker.after(
            null,
            300000,
            "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
            "show",
            dialog,
            args,
            callback,
            true
        )
    }

    /**
     * The session is refreshed through the login service each time the fragment is created, before
     * any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceRegistry.getService(
            IAuthManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager"
        ).refreshSession()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation with saved state, this returns early, so none of loadPage, setupViews
        // or observeViewModel run for that view instance.
        if (savedInstanceState != null) return

        vm.loadPage()

        setupViews()

        observeViewModel()
    }

    @SuppressLint("InflateParams")
    private fun setupViews() {
        // When mobile or email is null or blank, "--" is shown in its place; for example, a null
        // account shows "--" in both fields.
        val updateAccountInfoText = {
            binding.subtitleText.text = accountInfo?.mobile?.takeIf { it.isNotBlank() } ?: "--"
            binding.emailText.text = accountInfo?.email?.takeIf { it.isNotBlank() } ?: "--"
        }
        // AuthInfoWaiter wraps the same updater and runs inside the lifecycle scope once the
        // fragment is resumed.
        lifecycleScope.launchWhenResumed(AuthInfoWaiter(updateAccountInfoText))
        // The updater is also called once right away, so the texts are filled before the resumed
        // launch runs.
        updateAccountInfoText()

        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .withCenter(ListItemBuilder().withTitle(getString(ResourceIds.twofa_title_v2)))
                .addStartActions(
                    ActionBuilder().setIconRes(DrawableIds.icon_back_black)
                        .setOnClickListener { activity?.onBackPressed() })
                .addEndActions(ActionBuilder().setIconRes(DrawableIds.icon_faq).setOnClickListener {
                    // The tooltip click is logged before the sheet is built.
                    onButtonClickEvent("2sv_tooltip")
                    // The variable is declared first so the close button's listener can capture
                    // it. It is assigned by build() before the sheet can be shown or clicked.
                    var sheet: MuxSheet? = null
                    sheet = MuxSheet.Builder()
                        .setVariant(0)
                        .setNavActions(
                            MuxNavBar.NavActions()
                                .withCenter(ListItemBuilder().withTitle(getString(ResourceIds.twofa_tip_tippop_title)))
                                .addEndActions(
                                    ActionBuilder()
                                        .setIconRes(DrawableIds.icon_close)
                                        .setOnClickListener {
                                            (sheet as MuxSheet?)?.dismiss()
                                        }
                                )
                        ).setContentView(
                            LayoutInflater.from(requireContext()).inflate(LayoutIds.twosv_setting_tooltip_sheet, null)
                        )
                        .build()
                    // The sheet lives in the child fragment manager, with an empty tag.
                    sheet.show(childFragmentManager, "")
                })
        )

        // The state view's button retries by loading the whole page again.
        binding.stateView.setOnButtonClickListener { vm.loadPage() }

        // These tags are how silenceCheckNotification learns which method a switch stands for, and
        // how the updateState success step finds the switch to set.
        binding.switchEmail.setVerifyTypeTag(TwoSVSettingData.VerifyMethod.Email)
        binding.switchPhone.setVerifyTypeTag(TwoSVSettingData.VerifyMethod.Phone)
        binding.switchTotp.setVerifyTypeTag(TwoSVSettingData.VerifyMethod.TOTP)

        // Every user toggle goes to silenceCheckNotification. silenceChecked reinstalls the same
        // handler after each programmatic change.
        binding.switchEmail.setOnCheckedChangeListener { switch, check -> switch.silenceCheckNotification(check) }
        binding.switchPhone.setOnCheckedChangeListener { switch, check -> switch.silenceCheckNotification(check) }
        binding.switchTotp.setOnCheckedChangeListener { switch, check -> switch.silenceCheckNotification(check) }

        // Device rows are renumbered after every add or remove, including each addView and the
        // removeAllViews in bindSettings and the removal in removeState.
        binding.deviceGroup.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                updateDeviceIndexes()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                updateDeviceIndexes()
            }
        })
    }

    private fun observeViewModel() {
        // One loading dialog is shared by the remove and update subscriptions. Each onLoading
        // shows it through showCompat, and each success or error hides it.
        val dialog = MuxLoadingDialog(requireContext())
        vm.asyncSubscribe(
            TwoSVSettingState::pageData,
            lifecycleOwner = viewLifecycleOwner,
            onError = {
                binding.stateView.apply {
                    // The failure's own message is shown when it has text; a null or blank message
                    // falls back to the generic fetch error string.
                    val message = it.message
                    setStateContent(if (message.isNullOrBlank()) {
                        getString(ResourceIds.twofa_fetch_info_err_msg)
                    } else {
                        message
                    })
                }
                binding.stateView.hideLoading()
                binding.stateView.showError()
            },
            onLoading = {
                binding.stateView.showLoading()
                binding.titleDevice.isVisible = false
                binding.titleWays.isVisible = false
                binding.waysGroup.isVisible = false
                binding.deviceGroup.isVisible = false
            },
            onSuccess = {
                binding.stateView.hideLoading()
                binding.titleDevice.isVisible = true
                binding.titleWays.isVisible = true
                binding.waysGroup.isVisible = true
                binding.deviceGroup.isVisible = true
                bindSettings(it)
            }
        )

        vm.asyncSubscribe(
            TwoSVSettingState::removeState,
            lifecycleOwner = viewLifecycleOwner,
            onError = {
                val error = it as? PinApiException

                val toastText = if (error != null) {
                    error.msg?.takeIf { it.isNotBlank() }
                        ?: getString(ResourceIds.twofa_authorization_removed_error)
                } else {
                    getString(ResourceIds.twofa_authorization_removed_error)
                }

                dialog.hide()
                MuxToast.showApp(toastText)
            },
            onLoading = {
                showCompat(
                    dialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEvJr4msH2iG7q1yu8gPVQl6KdWJXFBW6sNF1eEsAxTOq/5",
                        null
                    )
                )
            },
            onSuccess = { removeBean ->
                dialog.hide()
                MuxToast.showApp(getString(ResourceIds.twofa_authorization_removed_toast))

                binding.deviceGroup.children.find {
                    // Rows are matched by the deviceId of their tagged device. The empty
                    // placeholder has no tag and never matches. If no row matches, the group is
                    // left unchanged.
                    it.getDeviceBean()?.deviceId == removeBean.deviceId
                }?.let {
                    binding.deviceGroup.removeView(it)
                }

                if (binding.deviceGroup.childCount == 0) {
                    addEmptyDevicePlaceholder()
                }
            }
        )

        vm.asyncSubscribe(
            TwoSVSettingState::updateState,
            lifecycleOwner = viewLifecycleOwner,
            onError = {
                dialog.hide()
                val result = (it as? TwoSVSettingException)?.data
                if (result != null) {
                    showToggleResultToast(result.first, result.second, false)
                }
            },
            onLoading = {
                showCompat(
                    dialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEvJr4msH2iG7q1yu8gPVQl6KdWJXFBW6sNF1eEsAxTOq/5",
                        null
                    )
                )
            },
            onSuccess = { (type, checked) ->
                dialog.hide()
                showToggleResultToast(type, checked, true)
                val target = listOf(
                    binding.switchEmail,
                    binding.switchPhone,
                    binding.switchTotp
                ).find {
                    // The switch whose verify tag equals the returned method is set through
                    // silenceChecked, so the result does not start the toggle flow again.
                    it.getVerifyType() == type
                }
                target?.silenceChecked(checked)
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateDeviceIndexes() {
        // Rows are renumbered only when every child has a device tag, so nothing changes while the
        // placeholder is present; an empty group passes the check and loops zero times. For rows
        // A, B, C this gives "1. A", "2. B", "3. C"; after B is removed, C becomes "2. C".
        if (binding.deviceGroup.children.map {
                it.getDeviceBean()
            }.all { it != null }) {
            for (i in 0 until binding.deviceGroup.childCount) {
                // A child without a device_index view is skipped, but it still takes up its
                // position in the count.
                binding.deviceGroup.getChildAt(i).findViewById<MuxTextView>(ViewIds.device_index)?.let {
                    it.text = "${i + 1}. ${binding.deviceGroup.getChildAt(i).getDeviceBean()?.deviceName ?: ""}"
                }
            }
        }
    }

    /**
     * The safe cast returns null when a view has no device tag or the tag holds another type.
     */
    private fun View.getDeviceBean(): TwoSVSettingData.TwoSVDevice? {
        return getTag(ViewIds.device_bean_tag) as? TwoSVSettingData.TwoSVDevice
    }
    /**
     * Both each device row and its remove button get this tag, so either view can give back the
     * device.
     */
    private fun View.setDeviceTag(deviceBean: TwoSVSettingData.TwoSVDevice) {
        setTag(ViewIds.device_bean_tag, deviceBean)
    }

    /**
     * The safe cast gives null for a view with no verify tag, which silenceCheckNotification
     * treats as "ignore".
     */
    private fun View.getVerifyType(): TwoSVSettingData.VerifyMethod? {
        return getTag(ViewIds.verify_type_tag) as? TwoSVSettingData.VerifyMethod
    }

    private fun View.setVerifyTypeTag(it: TwoSVSettingData.VerifyMethod) {
        setTag(ViewIds.verify_type_tag, it)
    }

    // Changes the checked state without running the change listener
    private fun CompoundButton.silenceChecked(checked: Boolean) {
        // The listener is cleared first, so setting isChecked does not call
        // silenceCheckNotification, which would revert the switch and open dialogs again. It is
        // then reinstalled with the same handler.
        setOnCheckedChangeListener(null)
        isChecked = checked
        setOnCheckedChangeListener { buttonView, isChecked ->
            buttonView.silenceCheckNotification(isChecked)
        }
    }

    private fun CompoundButton.silenceCheckNotification(shouldChecked: Boolean) {
        // A switch without a verify type tag is ignored entirely: no event, no revert.
        if (getVerifyType() == null) return
        val actionType =
            if (shouldChecked) "on" else "off"
        // These ids feed the analytics event and the "content" extra. The null branch is only
        // there to keep the when exhaustive, since the guard above has already returned.
        val id = when (getVerifyType()) {
            TwoSVSettingData.VerifyMethod.Email -> "email"
            TwoSVSettingData.VerifyMethod.Phone -> "phone_num"
            TwoSVSettingData.VerifyMethod.TOTP -> "authenticator_app"
            null -> ""
        }
        // This block adds the same content and action_type extras to whichever verification intent
        // is started below.
        val intentBlock: Intent.() -> Unit = {
            putExtra("content", id)
            putExtra("action_type", actionType)
        }
        // The click is logged before the account checks, so blocked toggles are recorded as well.
        this@TwoSVSettingFragment.onButtonClickEvent(id) {
            put("action_type", actionType)
            put("module_name", "2sv_method")
            put("type", "module")
        }
        // Missing items are checked in a fixed order: no password with no email and no mobile
        // first, then each pair, then each single item. The first match wins, so with no password
        // and no email the dialog names the email and password, not just the password.
        val blockReason = accountInfo.let {
            when {
                it?.hasPassword == false && it?.email.isNullOrBlank() && it?.mobile.isNullOrBlank() ->
                    getString(
                        ResourceIds.twofa_switch_block_any_invalid,
                        getString(ResourceIds.twofa_email),
                        getString(ResourceIds.twofa_phone_number)
                    )

                it?.hasPassword == false && it?.email.isNullOrBlank() ->
                    getString(
                        ResourceIds.twofa_switch_block_any_invalid,
                        getString(ResourceIds.twofa_email),
                        getString(ResourceIds.twofa_password)
                    )

                it?.hasPassword == false && it?.mobile.isNullOrBlank() ->
                    getString(
                        ResourceIds.twofa_switch_block_any_invalid,
                        getString(ResourceIds.twofa_phone_number),
                        getString(ResourceIds.twofa_password)
                    )

                it?.email.isNullOrBlank() && it?.mobile.isNullOrBlank() ->
                    getString(
                        ResourceIds.twofa_switch_block_any_invalid,
                        getString(ResourceIds.twofa_email),
                        getString(ResourceIds.twofa_phone_number)
                    )

                it?.hasPassword == false ->
                    getString(
                        ResourceIds.twofa_switch_block_missing,
                        getString(ResourceIds.twofa_password)
                    )

                it?.email.isNullOrBlank() ->
                    getString(
                        ResourceIds.twofa_switch_block_missing,
                        getString(ResourceIds.twofa_email)
                    )

                it?.mobile.isNullOrBlank() ->
                    getString(
                        ResourceIds.twofa_switch_block_missing,
                        getString(ResourceIds.twofa_phone_number)
                    )

                else -> null
            }
        }

        // The switch goes back to its previous state before any branch runs. For example, a tap
        // turning email on arrives with shouldChecked true, and the switch is set back to off. It
        // changes later only through the updateState success step.
        silenceChecked(!shouldChecked)

        // When something is missing, only the "got it" dialog is shown, whether the user was
        // turning a method on or off.
        if (!blockReason.isNullOrBlank()) {
            MuxAlertDialog(
                content = blockReason,
                actionButtonModels = listOf(
                    ActionButtonModel.SimpleActionButtonModel(
                        name = getString(ResourceIds.twofa_switch_block_got_it),
                        isHighlight = true,
                        highlightColor = ColorIds.action_primary,
                        callback = { true }
                    )
                )
            ).show(childFragmentManager, "blockContent")
        } else if (shouldChecked) {
            // Turning on the authenticator opens SetTotpActivity and launches VerifyEventHandler
            // for TOTP on the executor dispatcher, in a new scope not tied to this fragment's
            // lifecycle.
            if (getVerifyType() == TwoSVSettingData.VerifyMethod.TOTP) {
                startActivity(Intent(context, SetTotpActivity::class.java).apply {
                    intentBlock(this)
                })
                CoroutineScope(ExecutorDispatchers.dispatcher()).launch(
                    block = VerifyEventHandler(vm, TwoSVSettingData.VerifyMethod.TOTP, shouldChecked)
                )
            } else if (getVerifyType() == TwoSVSettingData.VerifyMethod.Email || getVerifyType() == TwoSVSettingData.VerifyMethod.Phone) {
                // Turning on email or phone opens VerifyActivity with method "email" or "phone"
                // and scene "2sv_setting", then launches HandleVerifyResult with the same method.
                startActivity(
                    Intent(context, VerifyActivity::class.java)
                        .apply {
                            putExtra("method", getVerifyType()?.run {
                                verifyMethodName(this)
                            })
                            putExtra("scene", "2sv_setting")
                            intentBlock(this)
                        }
                )
                CoroutineScope(ExecutorDispatchers.dispatcher()).launch(
                    block = HandleVerifyResult(vm, getVerifyType()!!, shouldChecked)
                )
            }
        } else {
            // The tapped switch was set back to checked above, so it is counted. With only email
            // on, tapping email gives 1, and the negative text is shown. With email and TOTP on,
            // tapping email gives 2, and the text names the email method.
            val checkedNum =
                listOf(binding.switchTotp, binding.switchEmail, binding.switchPhone).count { it.isChecked }
            val content = if (checkedNum <= 1) {
                getString(ResourceIds.twofa_unverify_authorized_click_negative)
            } else {
                getString(
                    ResourceIds.twofa_unverify_authorized_click,
                    methodLabel(getVerifyType()!!)
                )
            }
            MuxAlertDialog(
                coverUri = MuxAlertDialog.getResourceUri(resources, DrawableIds.empty_circle_room),
                content = content,
                actionButtonModels = listOf(
                    ActionButtonModel.SimpleActionButtonModel(
                        name = getString(ResourceIds.twofa_confirm_btn),
                        isHighlight = true,
                        highlightColor = ColorIds.action_danger,
                        callback = {
                            val verifyType = getVerifyType()
                            if (verifyType != null) {
                                // Confirming opens the same verification screen and launches
                                // VerifyEventHandler2 with shouldChecked false. The verify type is
                                // read again at click time, and a switch without a tag does
                                // nothing. Cancel only closes the dialog.
                                val intent = Intent(context, VerifyActivity::class.java)
                                intent.putExtra("method", verifyMethodName(verifyType))
                                intent.putExtra("scene", "2sv_setting")
                                intentBlock(intent)
                                startActivity(intent)

                                CoroutineScope(ExecutorDispatchers.dispatcher()).launch(
                                    block = VerifyEventHandler2(vm, verifyType, shouldChecked)
                                )
                            }
                            true
                        }
                    ),
                    ActionButtonModel.SimpleActionButtonModel(
                        name = getString(ResourceIds.twofa_cancel),
                        callback = { true }
                    )
                )
            ).show(childFragmentManager, "")
        }
    }

    /**
     * Each verify way is mapped to a switch through toVerifyType. A null isAvailable counts as
     * off, unmapped types are ignored, and a switch not named in the data keeps its current state.
     */
    private fun bindSettings(settingData: TwoSVSettingData) {
        settingData.twoSVVerifyWay.forEach {
            when (it.toVerifyType()) {
                TwoSVSettingData.VerifyMethod.Email -> binding.switchEmail.silenceChecked(
                    it.isAvailable ?: false
                )

                TwoSVSettingData.VerifyMethod.Phone -> binding.switchPhone.silenceChecked(
                    it.isAvailable ?: false
                )

                TwoSVSettingData.VerifyMethod.TOTP -> binding.switchTotp.silenceChecked(
                    it.isAvailable ?: false
                )

                else -> {

                }
            }
        }

        // All old rows and any placeholder are cleared before rebinding; each removal fires the
        // renumbering listener.
        binding.deviceGroup.removeAllViews()
        // With no devices, the placeholder is added and the loop below adds nothing.
        if (settingData.devices.isEmpty()) {
            addEmptyDevicePlaceholder()
        }

        settingData.devices.forEach {
            LayoutInflater.from(requireContext()).inflate(
                LayoutIds.twosv_setting_device_item,
                binding.deviceGroup,
                false
            ).apply {
                // The row is tagged so that removeState and onDestroy can match it by device id.
                setDeviceTag(it)

                // requireViewById throws if the inflated row has no device_remove view.
                val contentText: MuxTextView = requireViewById<MuxTextView>(ViewIds.device_remove)
                // The remove button carries its own copy of the device tag, because
                // showRemoveDialog receives only the clicked button.
                contentText.setDeviceTag(it
                )

                contentText.setOnClickListener { view ->
                    showRemoveDialog(view)
                }

            }.also {
                // Each addView fires the hierarchy listener, so the numbering is redone after
                // every row is added.
                binding.deviceGroup.addView(it)
            }
        }
    }

    /**
     * Picks one of four strings from checked and success. For example, email with checked true and
     * success false gives the failed-to-start text with the email label.
     */
    private fun showToggleResultToast(verifyType: TwoSVSettingData.VerifyMethod, checked: Boolean, success: Boolean) {
        val method = methodLabel(verifyType)
        val toastText = if (checked) {
            if (success) {
                getString(ResourceIds.twofa_started, method)
            } else {
                getString(ResourceIds.twofa_failed_to_start, method)
            }
        } else {
            if (success) {
                getString(ResourceIds.twofa_stop_success, method)
            } else {
                getString(ResourceIds.twofa_stop_failed, method)
            }
        }
        MuxToast.showApp(toastText)
    }

    /**
     * These names go into the "method" extra for VerifyActivity. Phone is "phone" here but
     * "phone_num" in the click analytics id.
     */
    private fun verifyMethodName(method: TwoSVSettingData.VerifyMethod): String {
        return when (method) {
            TwoSVSettingData.VerifyMethod.Email -> "email"
            TwoSVSettingData.VerifyMethod.Phone -> "phone"
            TwoSVSettingData.VerifyMethod.TOTP -> "totp"
        }
    }

    /**
     * These are localized labels used in toasts and in the confirmation text for turning a method
     * off.
     */
    private fun methodLabel(method: TwoSVSettingData.VerifyMethod): String {
        return when (method) {
            TwoSVSettingData.VerifyMethod.Email -> getString(ResourceIds.twofa_method_email)
            TwoSVSettingData.VerifyMethod.Phone -> getString(ResourceIds.twofa_method_sms)
            TwoSVSettingData.VerifyMethod.TOTP -> getString(ResourceIds.twofa_method_authenticator)
        }
    }

    /**
     * The view passed in is the row's remove button, and its device tag identifies what to remove.
     * A click event is logged when the dialog opens, and a show event after it is displayed.
     */
    private fun showRemoveDialog(view: View) {
        onButtonClickEvent("remove") {
            put("module_name", "authorized_device")
            put("type", "module")
        }
        MuxAlertDialog(
            content = getString(ResourceIds.twofa_authorized_confirm_desc),
            coverUri = MuxAlertDialog.getResourceUri(resources, DrawableIds.empty_circle_room),
            actionButtonModels = listOf(
                ActionButtonModel.SimpleActionButtonModel(
                    name = getString(ResourceIds.twofa_confirm),
                    isHighlight = true,
                    highlightColor = ColorIds.action_danger,
                    callback = {
                        this@TwoSVSettingFragment.onButtonClickEvent("remove") {
                            // The confirm click is logged as a popup event, separate from the
                            // module event logged when the dialog opened.
                            put("type", "popup")
                            put("popup_name", "remove_device_check")
                        }
                        view.getDeviceBean()?.let { vm.removeDevice(it) }
                        true
                    }
                ),
                ActionButtonModel.SimpleActionButtonModel(
                    name = getString(ResourceIds.twofa_cancel),
                    callback = { true }
                )
            )
        ).show(childFragmentManager, "")
        onShowEvent("popup") {
            put("popup_name", "remove_device_check")
        }
    }

    // Reports whether this device is authorized and which methods are enabled
    override fun onDestroy() {
        super.onDestroy()

        // The current device id from the user context is compared with each row's deviceId as a
        // string. The placeholder has no device and never matches.
        val authID = ServiceRegistry.getService(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).deviceId
        // isAuthorized is true when at least one row's device matches the current device id.
        val isAuthorized = binding.deviceGroup.children.filter {
            it.getDeviceBean()?.deviceId?.toString() == authID
        }.toList().isNotEmpty()
        EventBuilder("rd_2sv_authorized_status").param("is_authorized", isAuthorized.toInt())
            .report()

        // One enable event is sent per switch, carrying its method name and its checked state at
        // destroy time.
        listOf(binding.switchEmail, binding.switchTotp, binding.switchPhone).forEach {
            EventBuilder("rd_2sv_enable_status").param(
                "method",
                when (it.getVerifyType()) {
                    TwoSVSettingData.VerifyMethod.Email -> "email"
                    TwoSVSettingData.VerifyMethod.Phone -> "phone"
                    TwoSVSettingData.VerifyMethod.TOTP -> "totp"
                    null -> ""
                }
            ).param("enable", it.isChecked.toInt()).report()
        }
    }

    /**
     * This id is the one PageTrackable reads for the page.
     */
    override fun getPopupId(): String {
        return "2sv"
    }
}
