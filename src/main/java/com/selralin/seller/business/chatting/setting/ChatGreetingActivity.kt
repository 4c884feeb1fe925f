/*
 * Lets a seller edit a chat greeting and hand the new text back to the screen that opened it.
 * start() packs the current text, length limit, review state and tips into extras. onCreate
 * inflates the binding, wires the nav bar, submit button and text listener, then loads the extras
 * and subscribes to the view model. A submit click, handled by SubmitClickListener, passes the
 * edit area text to the view model, and its status changes show or dismiss the loading dialog,
 * report a failure, or on success return the edited text as a result and finish. originalContent
 * and editedContent together decide whether submit is enabled and whether leaving asks for
 * confirmation.
 */
package com.selralin.seller.business.chatting.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingGreetingActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.input.MuxWarningEditArea
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import codepoint.HookCallback as CallInfo
import codepoint.CodePointInfo as CallerInfo
import codepoint.HookInvoker
import app.albedor.PageInfoProvider
import sl.LifecycleTracker
import error.report.PageError as ErrorEntry
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import res.ColorRes
import res.IconRes
import app.res.StringResources
import app.enums.EditStatus
import app.state3.ChatSettingState as GreetingState
import app.state3.LoadStatus as Status
import app.toast.MuxToast
import app.track.TrackableBase
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.AssemVMHelper

class ChatGreetingActivity : AbsActivity(), PageInfoProvider, IVMSubscriber, TrackableBase {
    /**
     * Internal so SubmitClickListener can read the edit area text when submitting.
     */
    internal lateinit var binding: ChatSettingGreetingActivityBinding
    /**
     * Created in setupViews before the view model subscription starts, so a LOADING status
     * arriving later finds it non-null.
     */
    private var loadingDialog: MuxLoadingDialog? = null
    /**
     * Internal as well, because SubmitClickListener calls setWelcomeSettings on it.
     */
    internal val viewModel: ChatSettingViewModel by AssemVMLazy(
        AssemVMHelper.viewModelClass(this, ChatSettingViewModel::class),
        ChatGreetingNameSupplier(ChatSettingViewModel::class),
        AssemVMHelper.defaultArguments(),
        AssemVMHelper.ownerProducer(this),
        AssemVMHelper.storeProducer(this),
        ChatGreetingViewModelFactory(this),
        { ChatGreetingIdentityFunction(it) as GreetingState }
    )
    /**
     * Text received in the extras, and the baseline that both the submit-enable check and the
     * back-press check compare against.
     */
    private var originalContent: String = ""
    /**
     * Refreshed by the text listener and by handleNavigateBack. On SUCCESS this stored value, not
     * a fresh read of the edit area, goes back in the result intent.
     */
    private var editedContent: String = ""

    companion object {
        fun start(context: Context, welcomeContent: String, welcomeLength: Int, welcomeReviewState: Int, welcomeTipsText: String, requestCode: Int) {
            val intent = Intent(context, ChatGreetingActivity::class.java)
            intent.putExtra("extra_welcome_content", welcomeContent)
            intent.putExtra("extra_welcome_length", welcomeLength)
            intent.putExtra("extra_welcome_review", welcomeReviewState)
            intent.putExtra("extra_welcome_tips_test", welcomeTipsText)
            // Only an Activity can receive a result, so with any other context this call does
            // nothing.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupViews and bindWelcomeExtras, since both touch its
        // views.
        binding = ChatSettingGreetingActivityBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        setupViews()
        bindWelcomeExtras()
        subscribeViewModel()
    }

    private fun bindWelcomeExtras() {
        val welcomeContent = intent.getStringExtra("extra_welcome_content")
        // Falls back to a 200-character limit when the caller sent no length.
        val welcomeLength = intent.getIntExtra("extra_welcome_length", 200)
        val welcomeReviewState = intent.getIntExtra("extra_welcome_review", 0)
        val welcomeTipsText = intent.getStringExtra("extra_welcome_tips_test")
        originalContent = welcomeContent ?: ""
        binding.editArea.setText(welcomeContent ?: "")
        binding.editArea.setMaxTextNumber(welcomeLength)
        // Maps the review state to an edit area mode: 1 while in review, 2 for failed, timed-out
        // or fail-closed, and 0 otherwise. Every branch leaves submit disabled until the text
        // listener sees a real change.
        val mode = when {
            welcomeReviewState == EditStatus.EDIT_STATUS_PROCESS.value -> {
                binding.greetingSubmit.isEnabled = false
                1
            }
            welcomeReviewState == EditStatus.EDIT_STATUS_FAIL.value || welcomeReviewState == EditStatus.EDIT_STATUS_OVER_TIME.value || welcomeReviewState == EditStatus.EDIT_STATUS_FAIL_CLOSE.value -> {
                binding.greetingSubmit.isEnabled = false
                2
            }
            else -> {
                binding.greetingSubmit.isEnabled = false
                0
            }
        }
        binding.editArea.applyMode(mode, welcomeTipsText)
    }

    private fun setupViews() {
        loadingDialog = MuxLoadingDialog(this)
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder().setIconRes(IconRes.back)
                        .setEnabled(true)
                        .setOnClickListener { handleNavigateBack(this) }
                )
                .withCenter(ListItemBuilder().withTitle(resources.getString(StringResources.greetingPageTitle)))
        )
        // Clicks that come within 300 ms of the previous one are dropped by the debounced
        // listener.
        binding.greetingSubmit.setOnClickListener(SubmitClickListener(300, this))
        binding.editArea.setTextEditListener(object : MuxWarningEditArea.TextEditListener {
            override fun onTextEntered(text: String, count: Int) {
                editedContent = binding.editArea.text
                // Enabled only for non-empty text that differs from the original. With original
                // "Hi", typing "Hi!" enables submit, while going back to "Hi" or clearing the
                // field disables it again.
                binding.greetingSubmit.isEnabled = editedContent.isNotEmpty() && originalContent != editedContent
            }
        })
    }

    private fun subscribeViewModel() {
        // The callback receives status and error together, so the FAIL branch can report the error
        // code.
        viewModel.selectSubscribe(
            GreetingState::status,
            GreetingState::error
        ) { status, error -> onStatusChanged(status, error) }
    }

    private fun onStatusChanged(status: Status?, error: ErrorEntry?) {
        when (status) {
            Status.LOADING -> loadingDialog?.let {
                showLoadingDialog(
                    it,
                    CallerInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqXePGN8ZEH8HXVBFsFDvqT6oS1GZgtQPuH5lThZT+l19oTd9Y=", null)
                )
            }
            Status.FAIL -> {
                loadingDialog?.dismiss()
                MuxToast.show(this, resources.getString(StringResources.submitFailed))
                TrackUtils.sendEvent(this, "result_fault") {
                    // error may be null, in which case the fault reason is sent as null.
                    put("fault_reason", error?.code)
                    put("click_for", "submit")
                }
            }
            Status.SUCCESS -> {
                loadingDialog?.dismiss()
                val result = Intent().putExtra("extra_welcome_content", editedContent)
                // The edited text travels back under the same key that was used to pass it in.
                setResult(0, result)
                finish()
            }
            else -> loadingDialog?.dismiss()
        }
    }

    // Shows the dialog through the call interception hook, which may skip the call
    private fun showLoadingDialog(dialog: MuxLoadingDialog, callerInfo: CallerInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callInfo = CallInfo(false, "()V", callerInfo)
        // postInvoke runs on both paths, and its last argument tells whether show() actually ran:
        // false when intercepted, true after showing.
        if (invoker.preInvoke(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callInfo).isIntercepted()) {
            invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                callInfo, false)
            return
        }
        dialog.show()
        invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, callInfo,
            true)
    }

    /**
     * Reads the field again instead of relying on editedContent, so the check matches the current
     * text even if no listener event fired.
     */
    private fun handleNavigateBack(activity: ChatGreetingActivity) {
        editedContent = binding.editArea.text
        if (editedContent.isNotEmpty() && originalContent != editedContent) {
            // "Continue editing" only returns true and leaves the page open, while "leave page"
            // calls finish.
            val dialog = MuxAlertDialog(
                title = resources.getString(StringResources.unsavedChangesTitle),
                content = resources.getString(StringResources.unsavedChangesMessage),
                actionButtonModels = listOf(
                    ActionButtonModel.SimpleActionButtonModel(
                        name = resources.getString(StringResources.continueEditing),
                        isHighlight = true,
                        highlightColor = ColorRes.primary,
                        callback = { true }
                    ),
                    ActionButtonModel.SimpleActionButtonModel(
                        name = resources.getString(StringResources.leavePage),
                        isHighlight = false,
                        callback = { finish(); true }
                    )
                )
            )
            dialog.show(activity.supportFragmentManager, "ChatGreetingDialog")
        } else {
            // When the text is empty or unchanged there is nothing to lose, so the page closes
            // without asking.
            activity.finish()
        }
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop runs first inside stopWithPreDrawDispatch, and the pre-draw dispatch
        // follows.
        stopWithPreDrawDispatch()
    }
    fun superOnStop() {
        super.onStop()
    }
    fun stopWithPreDrawDispatch() {
        superOnStop()
        val context = EnterTransitionCrashOptimizer.getContext()
        // The dispatch runs only when EnterTransitionCrashOptimizer returns a context, and any
        // exception it throws is swallowed so onStop still completes.
        if (context != null) {
            // Flush pending pre-draw listeners once the activity is stopped
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {}
        }
    }

    override fun onStart() {
        // Each lifecycle callback notifies LifecycleTracker before the superclass runs, as
        // onCreate does.
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    /**
     * Uses the same identifier as the page_name track parameter below.
     */
    override fun getPopupId(): String = "chat_greeting_page"

    override fun fillTrackParams(params: TrackParams) {
        params.put("page_name", "chat_greeting_page")
    }
}
