/*
 * Base list cell for chat messages of kind T, built on PowerCell. Each cell resolves the
 * conversation view model from the hosting activity's store, and creates its optional translation
 * widget and long-press action sheet once in onCellCreated. A bind without payloads goes to
 * updateLatestMessage, which records the newest visible message in the view model and reports
 * display to the IM SDK. A bind with payloads goes to bindMessage, which fills the translation
 * widget and wires resend. Subclasses supply text, actions and the translation widget through open
 * hooks, and resend requests go back to the view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.infra.event_sender.node.EventTrackNode
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.ImSdkManager
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.ies.powerlist.data.PowerListItem
import com.bytedance.tts.pigeon.core.model.PigeonMessageContent
import com.selralin.seller.business.chatting.conversation_detail.model.message.item.ChatMessage
import com.selralin.seller.business.chatting.conversation_detail.model.translation.TranslationStatus
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView
import com.selralin.seller.business.chatting.router.ChatNavigator

/**
 * Bound items are cast to T without a check, so a cell must only receive items of its own message
 * type.
 */
abstract class BaseMessageCellV2<T : ChatMessage> : PowerCell<PowerListItem>(), EventTrackNode {

    // The view model is resolved for the activity scope; the other scopes resolve it
    // through the providers or through the parent Assem.
    val viewModel: ConversationDetailViewModelV2 by run {
        val cell: PowerCell<*> = this
        // Only the activity branch below runs while this value is fixed.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ConversationDetailViewModelV2::class
        // The key depends only on the view model class, so every cell in one activity gets the
        // same instance from that activity's store.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        // Returns the receiver unchanged, so the default view state is used.
        val configBuilder: ViewModelConfig.() -> ViewModelConfig = { this }
        when {
            scope == VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    if (cell.itemView.context is FragmentActivity) {
                        // The explicit cast is needed because itemView.context is a property read,
                        // which Kotlin does not smart-cast.
                        cell.itemView.context as FragmentActivity
                    } else {
                        // Every wrapper layer is unwrapped: only a context that is not a wrapper,
                        // or a chain without a FragmentActivity, fails here.
                        if (cell.itemView.context !is ContextWrapper) {
                            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                },
                {
                    val activity = if (cell.itemView.context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        // The store lookup accepts any ContextWrapper, as the owner lookup does,
                        // so a plain ContextWrapper around the activity passes both.
                        if (cell.itemView.context !is ContextWrapper) {
                            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                configBuilder
            )
            scope == VMScope.ProviderScope -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                LifecycleOwnerProvider(cell),
                ViewModelStoreProvider(cell),
                { AssemViewModelFactory() },
                configBuilder
            )
            else -> {
                // Only a null or Assem scope reaches the parent-Assem lookup; any other scope
                // throws.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    { ViewModelHolder<ConversationDetailState>() },
                    {
                        // Each provider checks the parent lifecycle owner again, and fails with
                        // IllegalStateException if it is not an Assem.
                        check(cell.parentLifecycleOwner() is Assem)
                        cell.parentLifecycleOwner() as Assem
                    },
                    {
                        check(cell.parentLifecycleOwner() is Assem)
                        (cell.parentLifecycleOwner() as Assem).viewModelStore
                    },
                    {
                        check(cell.parentLifecycleOwner() is Assem)
                        (cell.parentLifecycleOwner() as Assem).viewModelFactory()
                    },
                    configBuilder
                )
            }
        }
    }

    open fun getMessageText(message: T): SpannableStringBuilder = SpannableStringBuilder()

    open fun getMessageActions(message: T): List<MuxActionSheet.Action> = emptyList()

    /**
     * Set once in onCellCreated; when null, bindMessage skips all translation and resend wiring.
     */
    private var translationView: MessageTranslationView? = null

    override fun onCellCreated() {
        super.onCellCreated()
        setUpLongClickListener()
        // Subclasses that show translations override createTranslationView; the default gives
        // null.
        translationView = createTranslationView()
    }

    /**
     * 子类有 translationView 的话，需要返回对应的 widget
     * */
    open fun createTranslationView(): MessageTranslationView? {
        return null
    }

    private fun setUpLongClickListener() {
        itemView.setClickable(true)
        itemView.setOnLongClickListener {
            @Suppress("UNCHECKED_CAST")
            val message = currentItem() as T? ?: return@setOnLongClickListener false

            // Only a context that is itself a FragmentActivity can host the sheet; any other
            // context returns false and shows no menu.
            val context = itemView.context as? FragmentActivity ?: return@setOnLongClickListener false

            val menu = getMessageActions(message)
            // With no actions the press stays unconsumed, so cells that keep the default
            // getMessageActions never open a sheet.
            if (menu.isEmpty()) {
                false
            } else {
                MuxActionSheet.Builder()
                    .setCancelable(true)
                    .setTitle(R.string.message_actions_title)
                    .setActions(menu)
                    .build()
                    .show(context.supportFragmentManager, "message_actions")
                // Consumes the long press once the sheet is shown.
                true
            }
        }
    }

    /**
     * The payload-free bind only updates the latest message and the display report; it does not
     * touch the translation widget.
     */
    override fun onBindItem(item: PowerListItem) {
        @Suppress("UNCHECKED_CAST")
        updateLatestMessage(item as T)
    }

    override fun onBindItem(item: PowerListItem, payloads: List<Any?>) {
        @Suppress("UNCHECKED_CAST")
        bindMessage(item as T, payloads)
    }

    open fun bindMessage(message: T, payloads: List<Any?>) {
        // The super calls here and in updateLatestMessage reach PowerCell's overloads, not this
        // class's overrides, so they do not recurse.
        super.onBindItem(message, payloads)
        translationView?.apply {
            // Translating sends a one-element list with just this message.
            setTranslationClickListener { viewModel.translateMessages(listOf(message)) }
            val extraInput = message.messageData().translation()
            val originalContent = message.messageData().extraInfo()["original_content"] as String?
            if (message.messageData().isSentWithTranslation()) {
                setData(
                    if (message.messageData().isTranslationFailed()) {
                        TranslationStatus.SENT_WITH_TRANSLATION_FAILED
                    } else {
                        TranslationStatus.SUCCESS
                    },
                    getMessageText(message),
                    isTranslateEnable = false,
                    isAutoHide = message.messageData().isTranslationPinned().not()
                )
            } else if (!originalContent.isNullOrEmpty() && originalContent != message.messageData().text()) {
                setData(
                    TranslationStatus.SUCCESS,
                    getMessageText(message),
                    isTranslateEnable = false,
                    isAutoHide = message.messageData().isTranslationPinned().not()
                )
            } else if (extraInput != null) {
                // Only a stored translation keeps translating enabled, and shows that
                // translation's own status.
                setData(
                    extraInput.status(),
                    getMessageText(message),
                    true,
                    isAutoHide = message.messageData().isTranslationPinned().not()
                )
            } else {
                toDefault()
            }
            // The resend listener is set on every bind, whatever branch ran above.
            setResendClickListener { viewModel.resendMessageById("${message.messageData().messageId()}") }
        }
    }

    /**
     * 注意：子类重写的话，需要需要调用 super
     * */
    open fun updateLatestMessage(message: T) {
        super.onBindItem(message)
        // Invalid or hidden messages never become the latest message.
        if (message.messageData().isValid() && !message.messageData().isHidden()) {
            val latest = viewModel.getLatestMessage()
            if (latest == null) {
                viewModel.setLatestMessage(message.messageData())
            } else {
                latest.let {
                    // A strictly greater sortIndex is needed. Example: latest 10 and message 12
                    // replaces it; message 10 keeps the existing one.
                    if (message.messageData().sortIndex() > it.sortIndex()) {
                        viewModel.setLatestMessage(message.messageData())
                    }
                }
            }
        }

        // The display report runs for every bound Pigeon message, including hidden or invalid
        // ones.
        message.messageData().imMessage().let { content ->
            if (content is PigeonMessageContent) {
                ImSdkManager
                    .instance()
                    .client()
                    .messageService()
                    .onMessageDisplayed(content.conversationId(), content.messageIndex())
            }
        }
    }

    fun openAvatarProfile() {
        (itemView?.context as? FragmentActivity)?.let {
            ChatNavigator.openUserProfile(
                activity = it,
                from = "avatar",
                userInfo = viewModel.userInfoData().current()
            )
        }
    }

    fun resendMessageByType(message: T) {
        // A null or non-Pigeon message gives no resend.
        message.messageData().imMessage()?.let {
            if (it !is PigeonMessageContent) {
                return
            }
            // The resend flag is written before dispatch, so every resend path below gets the
            // marked content.
            it.putLocalExt("t:is_resend", "1")
            // Any type name not listed, including an unknown one, falls back to the generic
            // resendMessage.
            when (message.messageData().contentType().typeName()) {
                "file_image" -> {
                    viewModel.resendImageMessage(it)
                }
                "video" -> {
                    viewModel.resendVideoMessage(it)
                }
                "card" -> {
                    viewModel.resendCardMessage(it)
                }
                else -> {
                    viewModel.resendMessage(it)
                }
            }
        }
    }
}
