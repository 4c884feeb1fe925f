/*
 * Binds the translate-messages section of a chat settings screen to a view model that holds a
 * translation config and a load state. When the view is created, the config comes from the
 * activity-scoped chat setting state if the host is ChatSettingActivity; otherwise the view model
 * fetches it. Two subscriptions then drive the UI: one renders the settings or hides the section,
 * and the other shows or hides a loading dialog and rolls back the rendered settings on failure.
 * User edits travel from the wrapper's callback through onSettingChanged back into the view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.setting

import android.view.View
import com.bytedance.assem.arch.viewModel.assemViewModel
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingTranslateMessagesBinding
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.chatting.setting.ChatSettingActivity
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import app.res.StringResources
import app.state3.ChatSettingState
import app.loadstate.LoadState as LoadStatus
import com.bytedance.assem.arch.viewModel.VMScope
import app.toast.MuxToast
import chat.translate.settings.TranslateMessagesSettings
import translation2.TranslationConfig as TranslationSettings
import translationstate.TranslationSettingState

class MessageTranslationSettingAssem : UIContentAssem() {
    private val viewModel: MessageTranslationSettingViewModel by assemViewModel()
    /**
     * Both lateinit fields are assigned only in onViewCreated, so any use before that throws.
     */
    private lateinit var wrapper: TranslateMessagesSettings
    private lateinit var loadingDialog: MuxLoadingDialog

    companion object {
        /**
         * The fallback needs both old languages to be non-null. With no earlier settings, a config
         * with an empty target is passed through unchanged.
         */
        private fun onSettingChanged(assem: MessageTranslationSettingAssem, settings: TranslationSettings) {
            // if the new target language is empty, keep the previous source and target languages
            val oldTargetLang = assem.viewModel.currentState.settings?.targetLang
            val oldSourceLang = assem.viewModel.currentState.settings?.sourceLang
            // For example, a new target iso of "" with an old pair of zh to en sends the new
            // settings carrying zh and en, while every other field comes from the new config.
            if (settings.targetLang.iso.isEmpty() && oldTargetLang != null && oldSourceLang != null) {
                assem.viewModel.setTranslationConfig(settings.copy(sourceLang = oldSourceLang, targetLang = oldTargetLang))
            } else {
                assem.viewModel.setTranslationConfig(settings)
            }
        }

        // shows the dialog unless the hook invoker intercepts the call
        private fun showLoadingDialog(dialog: MuxLoadingDialog, info: CodePointInfo) {
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val callback = HookCallback(false, "()V", info)
            // When beforeCall reports interception, show is skipped but afterCall still runs, with
            // its last flag false rather than true.
            if (invoker.beforeCall(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                    dialog, args, "void", callback).isIntercepted()) {
                invoker.afterCall(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                    "show", dialog, args, callback, false)
                return
            }
            dialog.show()
            invoker.afterCall(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show", dialog, args, callback, true)
        }
    }


    override fun onViewCreated(view: View) {
        // Set before the branch below, which reads it to choose where the config comes from.
        viewModel.translationEnabled = activity is ChatSettingActivity
        // Created before any subscription so that the load-state handler can show or hide it.
        loadingDialog = MuxLoadingDialog(view.context)
        if (viewModel.translationEnabled) {
            // take the config from the chat setting view model
            val chatSettingViewModel: ChatSettingViewModel by assemViewModel(scope = VMScope.Activity)
            // Runs on each change of the personal information data. A null data chain reaches
            // fromServerConfig as null arguments, and a null result leaves the current settings
            // untouched.
            selectSubscribe(chatSettingViewModel, ChatSettingState::initPersonalInformationData) { data ->
                val settings = TranslationSettings.fromServerConfig(
                    data?.customerServiceConfig?.translationConfig,
                    data?.customerServiceConfig?.sourceToTargetLangs
                )
                if (settings != null) {
                    viewModel.setTranslationConfig(settings, true)
                }
            }
        } else {
            // load the config through the view model
            viewModel.fetchTranslationConfig()
        }

        val binding = ChatSettingTranslateMessagesBinding.bind(view)
        wrapper = TranslateMessagesSettings(binding)
        // update state
        selectSubscribe(viewModel, TranslationSettingState::settings) { settings ->
            if (settings != null) {
                view.show()
                // This only changes what is rendered, not the state. For example, with sourceLang
                // "" and languageMap keys [en, fr], en is shown. An empty map keeps the empty
                // source.
                if (settings.sourceLang.iso.isEmpty()) {
                    // default the source language if it's empty and the map offers one
                    wrapper.render(settings.copy(sourceLang = settings.languageMap.keys.firstOrNull() ?: settings.sourceLang))
                } else {
                    wrapper.render(settings)
                }
            } else {
                // The section stays hidden until a config is available.
                view.setInvisible()
            }
        }
        // update status feedback
        selectSubscribe(viewModel, TranslationSettingState::loadState) { status ->
            when (status) {
                LoadStatus.INIT -> { } // no need
                LoadStatus.SUCCESS -> { loadingDialog.hide() }
                // The wrapper is re-rendered straight from currentState.settings. This bypasses
                // the empty-source default applied in the settings subscription.
                LoadStatus.FAIL -> {
                    loadingDialog.hide()
                    // reset settings to prev
                    val prevSettings = viewModel.currentState.settings
                    if (prevSettings != null) {
                        wrapper.render(prevSettings)
                    }
                    // If the assem has no activity, the message resolves to null as well.
                    MuxToast.show(
                        this@MessageTranslationSettingAssem.activity,
                        this@MessageTranslationSettingAssem.activity
                            ?.getString(StringResources.translationSettingFailed)
                    )
                }
                LoadStatus.LOADING -> {
                    showLoadingDialog(
                        loadingDialog,
                        CodePointInfo(
                            "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqXePGN8ZEH8GXfHlkJEu7cH4eNjAYmQqzanj3jX9ngs0egWECN3dbzGX7ussepfZfIGUcpJaZtZ0fCNzEeIvo7ZDgaYwKXF2HBgIMdc80=",
                            null
                        )
                    )
                }
            }
        }

        // Registered last, after the wrapper exists. Every user change goes through
        // onSettingChanged, which in turn emits a new settings state that the subscription above
        // renders.
        wrapper.setCallback { settings: TranslationSettings ->
            onSettingChanged(this, settings)
        }
    }
}
