/*
 * Shows and edits the seller's customer-service profile, an avatar and a nickname, each of which
 * may carry a review status. onCreate inflates the layout, initViews wires the navigation bar, the
 * avatar picker, the nickname input and the submit button, and bindSubscriptions then reacts to
 * PersonalInformationViewModel state. A pageStatus of INIT triggers the first load, and a
 * successful load fills the views through bindCustomerServiceData. The submit status drives the
 * loading dialog and a toast, and a successful submit reloads the data. initViews must run before
 * bindSubscriptions so that loadingDialog already exists when the submit-status subscription first
 * fires.
 */
package com.selralin.seller.business.chatting.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import codepoint.CodePointInfo as HookCallback
import codepoint.HookCallback as CodePointInfo
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatPersonalInfoActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.input.MuxWarningEditView
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.setting.model.PersonalInformationViewModel
import app.albedor.PageInfoProvider
import analytics.events.PageEventTracker as EventLogger
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import sl.LifecycleTracker
import app.state3.ImageLoadState
import app.loadstate.LoadState
import app.state3.PageStatus
import app.state3.PersonalInformationState
import app.state3.isDefaultOrSuccess
import res.ColorRes
import res.IconRes
import app.res.StringResources
import app.enums.EditStatus
import seller.seller_customer_service.RealSellerGetCustomerServiceResp
import stateview.bindRetry
import stateview.showNoPermission
import stateerror.applyError
import app.toast.MuxToast
import app.track.TrackableBase
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.AssemVMHelper

class PersonalInformationActivity : AbsActivity(), PageInfoProvider, IVMSubscriber, TrackableBase {
    private lateinit var binding: ChatPersonalInfoActivityBinding
    private var loadingDialog: MuxLoadingDialog? = null
    /**
     * Resolved lazily through AssemVMLazy, with the owner and store producers both taken from this
     * activity, so the first access creates or looks up the activity-scoped instance.
     */
    internal val viewModel: PersonalInformationViewModel by run {
        val viewModelClass = PersonalInformationViewModel::class
        val nameSupplier = PersonalInfoAssemblyNameSupplier(viewModelClass)
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            nameSupplier,
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            PersonalInfoFactoryProvider(this),
            { it }
        )
    }
    /**
     * Nickname limit shown in the counter text; it stays 80 until bindCustomerServiceData replaces
     * it with the server value, and the counter listener reads it on every keystroke.
     */
    private var maxTextNumber = 80

    /**
     * The page name comes from getPopupId, the same id used for track params and error views.
     */
    private val eventLogger = EventLogger {
        pageName(this@PersonalInformationActivity.getPopupId())
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PersonalInformationActivity::class.java)
            context.startActivity(intent)
        }

        // Shows the dialog through the call hook, unless the hook intercepts it
        @JvmStatic
        private fun showLoadingDialog(dialog: MuxLoadingDialog, callback: HookCallback) {
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val info = CodePointInfo(false, "()V", callback)
            // When onEnter reports interception, onExit is called with false and the dialog is
            // never shown. Otherwise the dialog is shown and onExit is called with true, so every
            // onEnter is matched by exactly one onExit.
            if (invoker.onEnter(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                    args, "void", info).isIntercepted()) {
                invoker.onExit(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                    dialog, args, info, false)
                return
            }
            dialog.show()
            invoker.onExit(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                args, info, true)
        }

        @JvmStatic
        fun stopWithPreDrawDispatch(activity: PersonalInformationActivity) {
            // super.onStop runs first; the pre-draw dispatch happens only when
            // EnterTransitionCrashOptimizer has a context, and any Throwable it raises is
            // swallowed.
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }

    override fun getPopupId(): String {
        return "chat_personal_info"
    }

    /**
     * Adds the page_name key, using the same id as getPopupId.
     */
    override fun fillTrackParams(params: TrackParams) {
        params.put("page_name", getPopupId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lifecycle tracker is notified before the platform callback, a pattern every
        // lifecycle override here follows.
        LifecycleTracker.onActivityCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = ChatPersonalInfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.contentContainer)
        initViews()
        bindSubscriptions()
    }

    private fun bindSubscriptions() {
        // Fires when either the picked media or its upload state changes; INIT and null do
        // nothing.
        viewModel.selectSubscribe(PersonalInformationState::media, PersonalInformationState::imageLoadState) { media, state: ImageLoadState? ->
            when (state) {
                ImageLoadState.INIT -> {
                }
                ImageLoadState.SUCCESS -> {
                    // A null media or URL becomes an empty string, both in the profile update and
                    // in the displayed image.
                    viewModel.updateProfile(imageUrl = media?.url ?: "")
                    binding.avatarSelection.setImageData(url = media?.url ?: "")
                }
                ImageLoadState.LOAD_ERROR -> {
                    MuxToast.showRes(this@PersonalInformationActivity, StringResources.imageUploadFailed)
                }
                null -> { }
            }
        }
        // The confirm button is enabled only while the state reports unsaved changes.
        viewModel.selectSubscribe(PersonalInformationState::contentChanged) {
            binding.confirmButton.isEnabled = it
        }
        viewModel.selectSubscribe(PersonalInformationState::pageStatus, PersonalInformationState::error, PersonalInformationState::personalInformationData) {
                pageStatus, loadError, data ->
            when (pageStatus) {
                PageStatus.INIT -> {
                    // The first load is started from the state itself: INIT is seen on the first
                    // emission and requests the data, which then moves the status on.
                    viewModel.getPersonalInformation()
                }
                PageStatus.LOADING -> {
                    // In every state except SUCCESS the avatar container is visible and the bar's
                    // center title is an empty ListItemBuilder; on SUCCESS the container is hidden
                    // and the title is set.
                    binding.avatarContainer.visibility = View.VISIBLE
                    binding.navBar.updateCenterAction(
                        ListItemBuilder()
                    )
                    binding.state.showLoading()
                }
                PageStatus.SUCCESS -> {
                    binding.avatarContainer.visibility = View.GONE
                    binding.navBar.updateCenterAction(
                        ListItemBuilder().withTitle(resources.getString(StringResources.personalInfoTitle))
                    )
                    binding.state.showContent()
                    bindCustomerServiceData(data)
                }
                PageStatus.LOAD_ERROR -> {
                    binding.avatarContainer.visibility = View.VISIBLE
                    binding.navBar.updateCenterAction(
                        ListItemBuilder()
                    )
                    // Retry re-runs the same load call, and applyError then renders loadError for
                    // this page id.
                    binding.state.apply { bindRetry {
                        viewModel.getPersonalInformation()
                    } }.applyError(this@PersonalInformationActivity.getPopupId(), loadError)
                }
                PageStatus.PERMISSION_DENIED -> {
                    binding.avatarContainer.visibility = View.VISIBLE
                    binding.navBar.updateCenterAction(
                        ListItemBuilder()
                    )
                    binding.state.apply { showNoPermission() }
                        .applyError(this@PersonalInformationActivity.getPopupId(), loadError)
                }
                null -> {}
            }
        }
        viewModel.selectSubscribe(PersonalInformationState::status, PersonalInformationState::error) {
            status, error ->
            when (status) {
                LoadState.LOADING -> {
                    // The dialog is shown only if initViews has already created it; otherwise
                    // nothing is shown.
                    loadingDialog?.let {
                        showLoadingDialog(it, HookCallback("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqXePGN8ZEH8HXVBFsFDvqT+YmmHrAxRPK64VzpVjGwypiaitJbZ+q/aj0g", null))
                    }
                }
                LoadState.SUCCESS -> {
                    loadingDialog?.dismiss()
                    MuxToast.showText(this@PersonalInformationActivity, resources.getString(StringResources.submitSuccess))
                    // After a successful submit the profile is fetched again, so the review
                    // statuses and the nickname shown come from the server.
                    viewModel.getPersonalInformation()
                }
                LoadState.FAIL -> {
                    loadingDialog?.dismiss()
                    MuxToast.showText(this@PersonalInformationActivity, resources.getString(StringResources.submitFailed))
                    TrackUtils.sendEvent(this@PersonalInformationActivity, "result_fault") {
                        // error?.code sends null when the state carries no error.
                        put("fault_reason", error?.code)
                        put("click_for", "submit")
                    }
                }
                else -> {
                    // Any other status, including none, simply dismisses the dialog.
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    private fun initViews() {
        loadingDialog = MuxLoadingDialog(this)
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IconRes.back)
                        .setEnabled(true)
                        .setOnClickListener {
                            // Reads the current state once at click time; with unsaved changes,
                            // leaving needs confirmation through the dialog.
                            withState(viewModel) {
                                if (it.contentChanged) {
                                    MuxAlertDialog(
                                        title = resources.getString(StringResources.discardChangesTitle),
                                        content = resources.getString(StringResources.discardChangesMessage),
                                        actionButtonModels = listOf(
                                            ActionButtonModel.SimpleActionButtonModel(resources.getString(StringResources.continueEditing),
                                                { true },
                                                true,
                                                ColorRes.primary),
                                            ActionButtonModel.SimpleActionButtonModel(resources.getString(StringResources.leave), {
                                                // Only the leave action finishes the activity; the
                                                // continue-editing action just returns true.
                                                finish()
                                                true
                                            }, false)
                                        )
                                    ).show(supportFragmentManager, "PersonalBack")
                                } else {
                                    finish()
                                }
                            }
                        }
                ).withCenter(
                    ListItemBuilder().withTitle(resources.getString(StringResources.personalInfoTitle))
                )
        )
        binding.avatarSelection.setOnClickListener {
            viewModel.selectPhoto(this)
        }
        binding.nicknameInput.setTextEditListener(object : MuxWarningEditView.TextEditListener {
            override fun onTextEntered(text: String, enteredNumber: Int) {
                // The counter shows the reported count against the current limit, so 12 characters
                // with a limit of 30 reads "12/30".
                binding.editNumber.text = "$enteredNumber/$maxTextNumber"
                viewModel.updateProfile(nickName = text)
            }
        })
        binding.confirmButton.setOnClickListener(SubmitClickListener(300L, this))
    }

    /**
     * Does nothing when the response is null.
     */
    private fun bindCustomerServiceData(data: RealSellerGetCustomerServiceResp?) {
        data?.let {
            binding.avatarSelection.setImageData(
                url = if (isDefaultOrSuccess(it.avatarReview.status.toInt())) {
                    it.avatar
                } else {
                    it.avatarReview.content
                }
            )
            // A missing maxNickNameLength falls back to 80; the Long value is narrowed with toInt.
            maxTextNumber = (it.maxNickNameLength ?: 80L).toInt()
            var nickName: String
            var warnText = ""
            val showWarningHint: Boolean
            val errorCode: Int
            // PROCESS shows the review content with the under-review text and error code 1, and
            // hides the counter. FAIL, OVER_TIME and FAIL_CLOSE show the review content with the
            // failed text and code 3. Any other status shows the current nickname with no warning
            // text and code 0.
            when (it.nickNameReview.status.toInt()) {
                EditStatus.EDIT_STATUS_PROCESS.value -> {
                    nickName = it.nickNameReview.content
                    warnText = getString(StringResources.underReview)
                    errorCode = 1
                    showWarningHint = false
                }
                EditStatus.EDIT_STATUS_FAIL.value,
                EditStatus.EDIT_STATUS_OVER_TIME.value,
                EditStatus.EDIT_STATUS_FAIL_CLOSE.value -> {
                    nickName = it.nickNameReview.content
                    warnText = getString(StringResources.reviewFailed)
                    errorCode = 3
                    showWarningHint = true
                }
                else -> {
                    nickName = it.nickName
                    errorCode = 0
                    showWarningHint = true
                }
            }
            binding.nicknameInput.showWarning(nickName, warnText, errorCode)
            // The input limit and the counter limit both come from the same maxTextNumber, so they
            // stay equal.
            binding.nicknameInput.setMaxTextNumber(maxTextNumber)
            binding.editNumber.visibility = if (showWarningHint) View.VISIBLE else View.GONE
            // The avatar style follows the same status grouping as the nickname: 1 with the
            // under-review tip, 2 with the failed tip, and 0 otherwise.
            when (it.avatarReview.status.toInt()) {
                EditStatus.EDIT_STATUS_PROCESS.value -> {
                    binding.avatarSelection.applyStyle(style = 1, tipText = getString(StringResources.underReview))
                }
                EditStatus.EDIT_STATUS_FAIL.value,
                EditStatus.EDIT_STATUS_OVER_TIME.value,
                EditStatus.EDIT_STATUS_FAIL_CLOSE.value -> {
                    binding.avatarSelection.applyStyle(style = 2, tipText = getString(StringResources.reviewFailed))
                }
                else -> {
                    binding.avatarSelection.applyStyle(0)
                }
            }
        }
    }

    /**
     * Exposes super.onStop to the companion's stopWithPreDrawDispatch, which is the only path
     * onStop uses to reach the platform implementation.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onStart() { LifecycleTracker.onActivityStart(this);super.onStart() }

    /**
     * super.onStop is not called here directly; it runs inside stopWithPreDrawDispatch, before the
     * optional pre-draw dispatch.
     */
    override fun onStop() { LifecycleTracker.onActivityStop(this);stopWithPreDrawDispatch(this) }

    override fun onResume() { LifecycleTracker.onActivityResume(this);super.onResume() }

    override fun onPause() {
        LifecycleTracker.onActivityPause(this)
        super.onPause()
    }

    override fun onDestroy() { LifecycleTracker.onActivityDestroy(this);super.onDestroy() }
}
