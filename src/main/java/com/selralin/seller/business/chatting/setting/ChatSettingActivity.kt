/*
 * Hosts the chat settings screen. onCreate inflates the binding, mounts each settings section into
 * its container, sets up the nav bar and the personal-info entry, and then subscribes to the view
 * model. Page status drives the mask, the nav title and the state view. A separate save status
 * drives a loading dialog and a failure toast. Each lifecycle callback reports to LifecycleTracker
 * before calling super, except onStop, which goes through a static helper that calls super.onStop
 * and then forces a pre-draw pass.
 */
package com.selralin.seller.business.chatting.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bytedance.assem.arch.extensions.assemble
import assem.viewmodel.createDefaultArgsProvider as defaultArgsProvider
import assem.viewmodel.createOwnerProvider as viewModelStoreProvider
import assem.viewmodel.createStoreOwnerProvider as lifecycleOwnerProvider
import assem.viewmodel.createViewModelClassProvider as viewModelKey
import app.chat.ChatTagType
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingActivityBinding
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.translation.setting.MessageTranslationSettingAssem
import com.selralin.seller.business.chatting.setting.assem.AutoTagAssem
import com.selralin.seller.business.chatting.setting.assem.ChatGreetingAssem
import com.selralin.seller.business.chatting.setting.assem.ChatbotAssem
import com.selralin.seller.business.chatting.setting.assem.CustomerServiceAssem
import com.selralin.seller.business.chatting.setting.assem.RecommendCardAssem
import com.selralin.seller.business.chatting.setting.assem.SavedReplyAssem
import com.selralin.seller.business.chatting.setting.assem.SlotAssem
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import stateview.bindRetry
import stateview.showNoPermission
import stateerror.applyError
import app.albedor.PageInfoProvider
import sl.LifecycleTracker
import app.registry.ServiceRegistry
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.track.TrackableBase
import analytics.events.TrackUtils
import pigeon.service.PigeonInfoService as IPigeonInfoService
import popup2.PopupCondition
import res.DrawableResources
import app.res.ResourceIds
import app.res.StringResources
import app.state3.ChatSettingState
import app.state3.PageStatus
import app.state3.LoadStatus as Status
import app.toast.MuxToast
import com.selralin.seller.business.chatting.conversation_detail.translation.manager.TranslationManager

class ChatSettingActivity : AbsAssemActivity(), PageInfoProvider, IVMSubscriber, TrackableBase, PopupCondition {

    private lateinit var binding: ChatSettingActivityBinding

    /**
     * Resolved on first access through AssemVMLazy from the class key, the store and owner
     * providers and the factory bound to this activity; the last lambda casts the produced value
     * to ChatSettingState.
     */
    private val viewModel: ChatSettingViewModel by ChatSettingViewModel::class.let { viewModelClass ->
        AssemVMLazy(
            viewModelKey(viewModelClass),
            ChatSettingAssemblyNameSupplier(viewModelClass),
            defaultArgsProvider(),
            viewModelStoreProvider(),
            lifecycleOwnerProvider(),
            ChatSettingFactoryProvider(this),
            { ChatSettingIdentityFunction(it) as ChatSettingState }
        )
    }

    /**
     * Null until initViews runs; the status observer uses safe calls, so a status change before
     * then shows or dismisses nothing.
     */
    private var loadingDialog: MuxLoadingDialog? = null

    /**
     * Debounced so rapid repeated taps on the personal-info row open the personal information
     * screen once per interval.
     */
    inner class PersonalInfoClickListener(interval: Long) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(view: View?) {
            // A null view is ignored; otherwise the click is tracked first and then the personal
            // information screen is started.
            if (view != null) {
                TrackUtils.sendEvent(this@ChatSettingActivity, "button_click", PersonalInfoClickTracker)
                PersonalInformationActivity.start(this@ChatSettingActivity)
            }
        }
    }

    private fun observeViewModel() {
        // initPersonalInformationData is ignored by the lambda but is still selected, so a change
        // to it alone re-runs this callback with the current page status.
        viewModel.selectSubscribe(
            ChatSettingState::pageStatus,
            ChatSettingState::error,
            ChatSettingState::initPersonalInformationData
        ) { pageStatus, error, _ ->
            when (pageStatus) {
                // Every state except SUCCESS shows the mask and clears the nav title; only SUCCESS
                // hides the mask and restores the title.
                PageStatus.PERMISSION_DENIED -> {
                    binding.masking.visibility = View.VISIBLE
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.state.apply { showNoPermission() }.applyError(getPopupId(), error)
                }
                // INIT triggers the first configuration load; the later statuses handled here come
                // from the view model.
                PageStatus.INIT -> viewModel.getShopAndCustomerServiceConfig()
                PageStatus.LOAD_ERROR -> {
                    binding.masking.visibility = View.VISIBLE
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    // The retry action re-issues the same load call that INIT uses, so a failed
                    // page can recover without leaving the screen.
                    binding.state.apply { bindRetry { viewModel.getShopAndCustomerServiceConfig() } }.applyError(
                        getPopupId(),
                        error
                    )
                }
                PageStatus.SUCCESS -> {
                    binding.masking.visibility = View.GONE
                    binding.navBar.updateCenterAction(
                        ListItemBuilder().withTitle(resources.getString(StringResources.chat_setting_title))
                    )
                    binding.state.showContent()
                }
                PageStatus.LOADING -> {
                    binding.masking.visibility = View.VISIBLE
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.state.showLoading()
                }
                else -> Unit
            }
        }
        // Save progress is tracked apart from page status, so a failed save shows a toast without
        // replacing the loaded content with an error view.
        viewModel.selectSubscribe(ChatSettingState::status) { status ->
            when (status) {
                // The dialog is shown through the hook helper rather than by calling show
                // directly.
                Status.LOADING -> loadingDialog?.let {
                    showLoadingDialog(
                        it,
                        CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqXePGN8ZEH8HXVBFsFDvqT6oS1GYw6Ueqa4V3HRyi4yJlVyA==", null)
                    )
                }
                // The dialog is dismissed before the toast, so the failure message is not covered
                // by it.
                Status.FAIL -> {
                    loadingDialog?.dismiss()
                    MuxToast.show(this@ChatSettingActivity, resources.getString(StringResources.chat_setting_save_failed))
                }
                // SUCCESS and every other status only dismiss the dialog.
                Status.SUCCESS -> loadingDialog?.dismiss()
                else -> loadingDialog?.dismiss()
            }
        }
    }

    private fun initViews() {
        // Created here because onCreate calls initViews before observeViewModel, so the first
        // LOADING status can already show it.
        loadingDialog = MuxLoadingDialog(this)
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(ActionBuilder().setIconRes(DrawableResources.ic_nav_back).setEnabled(true).setOnClickListener { finish() })
                .withCenter(ListItemBuilder().withTitle(resources.getString(StringResources.chat_setting_title)))
        )
        // The 300 passed in becomes the debounce interval of the listener.
        binding.personalInfo.setOnClickListener(PersonalInfoClickListener(300L))
    }

    /**
     * Each call binds one section class to one container of the inflated layout; two sections are
     * optional and mounted only when their condition holds.
     */
    private fun assembleSections(assembler: Assembler) {
        assembler.uiContentAssem(this) {
            containerId(ResourceIds.customer_service_container)
            assemClass(CustomerServiceAssem::class)
        }
        assembler.uiContentAssem(this) {
            containerId(ResourceIds.chat_greeting_container)
            assemClass(ChatGreetingAssem::class)
        }
        assembler.uiContentAssem(this) {
            containerId(ResourceIds.recommend_card_container)
            assemClass(RecommendCardAssem::class)
        }
        // The chatbot section is mounted only when the registered service's supportedSceneIds
        // contain the ROBOT tag code.
        if (ServiceRegistry.first(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
                .supportedSceneIds.contains(ChatTagType.ROBOT.code)
        ) {
            assembler.uiContentAssem(this) {
                containerId(ResourceIds.chatbot_container)
                assemClass(ChatbotAssem::class)
            }
        }
        assembler.uiContentAssem(this) {
            containerId(ResourceIds.slot_container)
            assemClass(SlotAssem::class)
        }
        assembler.uiContentAssem(this) {
            containerId(ResourceIds.auto_tag_container)
            assemClass(AutoTagAssem::class)
        }
        assembler.uiContentAssem(this) {
            containerId(ResourceIds.saved_reply_container)
            assemClass(SavedReplyAssem::class)
        }
        // The translation section is mounted only while the translation feature reports itself
        // enabled.
        if (TranslationManager.isTranslationFeatureEnable()) {
            assembler.uiContentAssem(this) {
                containerId(ResourceIds.message_translation_container)
                assemClass(MessageTranslationSettingAssem::class)
            }
        }
    }

    /**
     * Exposes super.onStop to the companion helper, which cannot call the superclass method
     * itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * The same id keys the error state views and fills page_name in tracking params.
     */
    override fun getPopupId(): String {
        return "chat_settings_page"
    }

    override fun fillTrackParams(params: TrackParams) {
        params.put("page_name", getPopupId())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled; a non-empty extra_welcome_content reloads the
        // configuration, while absent data, a null extra or an empty string leave the page as it
        // is.
        if (requestCode == 1) {
            val welcomeContent: CharSequence? = data?.getStringExtra("extra_welcome_content")
            if (!welcomeContent.isNullOrEmpty()) {
                viewModel.getShopAndCustomerServiceConfig()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Called before inflation, which makes it the first access that creates the view model.
        viewModel.initColorStateList(this)
        binding = ChatSettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        // Sections need the containers of the layout set just above, so assembly must follow
        // setContentView.
        assemble { assembleSections(this) }
        initViews()
        // Subscribing last ensures the binding and the loading dialog exist when the first state
        // is delivered.
        observeViewModel()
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
        // super.onStop is not called here directly; stopWithPreDraw calls it.
        stopWithPreDraw(this)
    }

    companion object {

        // Shows the dialog through the code-point hook, which may intercept the call.
        @JvmStatic
        private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
            // The args array is empty and the callback uses the descriptor "()V", matching the
            // no-argument, void show call.
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val callback = HookCallback(false, "()V", codePoint)
            // If beforeCall reports interception, show is skipped and afterCall is told with false
            // that the real call did not run.
            if (invoker.beforeCall(
                    300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                    "void", callback
                ).isIntercepted()
            ) {
                invoker.afterCall(
                    null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                    args, callback, false
                )
                return
            }
            // On the normal path the dialog is shown, and afterCall is then told with true that
            // the call ran.
            dialog.show()
            invoker.afterCall(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                callback, true
            )
        }

        // Stops the activity, then forces a pre-draw pass while the crash optimizer is active.
        @JvmStatic
        fun stopWithPreDraw(activity: ChatSettingActivity) {
            // super.onStop runs first, so the activity is stopped even when the pre-draw step is
            // skipped or throws.
            activity.callSuperOnStop()
            // The forced pre-draw dispatch happens only while the optimizer holds a non-null
            // context.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    // Any Throwable from the dispatch is caught and ignored, so onStop always
                    // returns normally after super.onStop.
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
