/*
 * A base for chat message list cells that binds a ChatMessage to conversation state shared across
 * the screen. Each cell lazily gets the ConversationDetailViewModel kept in its hosting
 * FragmentActivity's view model store. onCreated wires a long-press action sheet and asks the
 * subclass for an optional translation view. onBind reports unread received messages and marks raw
 * messages as shown, while onBindWithPayloads chooses which translation state to display.
 * Subclasses supply content text, long-press actions and the translation view through open hooks
 * whose defaults supply nothing.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.infra.event_sender.track.TrackableNode
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.ImSdkManager
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.tts.pigeon.model.message.PigeonMessageContent
import com.selralin.seller.business.chatting.conversation_detail.model.chat.message.ChatMessage
import com.selralin.seller.business.chatting.conversation_detail.model.translation.TranslationStatus
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView
import com.selralin.seller.business.chatting.navigation.ChatNavigator

/**
 * T fixes the message subtype, so the open hooks receive the concrete message without casts.
 */
public abstract class BaseMessageCell<T : ChatMessage> : PowerCell<T>(), TrackableNode {

    // Resolves the view model from the scope selected below; only the activity scope is used here.
    val viewModel: ConversationDetailViewModel by run {
        val cell: PowerCell<*> = this
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ConversationDetailViewModel::class
        // The key depends only on the class name, so every cell reading from the same store gets
        // the same instance.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        when {
            // These lambdas run on the first read of viewModel, not when the cell is constructed,
            // so itemView's context must be usable by then.
            scope == VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    val context = cell.itemView.context
                    if (context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        // The owner lambda and the store lambda below both unwrap any
                        // ContextWrapper, layer by layer, down to the FragmentActivity.
                        if (context !is ContextWrapper) {
                            // A context that is neither a FragmentActivity nor a wrapper cannot
                            // reach an activity, so the first read of viewModel throws.
                            throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                },
                {
                    val context = cell.itemView.context
                    val activity = if (context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                    // Keeping the instance in the activity's store lets it outlive recycled cells
                    // and be shared by every cell in that activity.
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
            scope == VMScope.ParentScope -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                OwnerResolver(cell),
                ViewModelStoreResolver(cell),
                { AssemViewModelFactory() },
                { this }
            )
            else -> {
                // A null scope or HostScope falls through to the host Assem; any other scope
                // throws.
                if (scope != null && scope != VMScope.HostScope) {
                    throw IllegalArgumentException("Don't support this VMScope: " + scope + " there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    { ViewModelHolder<ConversationDetailState>() },
                    {
                        // Each lambda checks on its own and throws IllegalStateException if the
                        // host owner is not an Assem.
                        check(cell.hostOwner is Assem)
                        cell.hostOwner as Assem
                    },
                    {
                        check(cell.hostOwner is Assem)
                        (cell.hostOwner as Assem).viewModelStore
                    },
                    {
                        check(cell.hostOwner is Assem)
                        (cell.hostOwner as Assem).viewModelFactory
                    },
                    { this }
                )
            }
        }
    }

    /**
     * Set once per cell in onCreated and reused across binds; null makes binding skip all
     * translation work.
     */
    private var translationView: MessageTranslationView? = null

    override fun onBindWithPayloads(item: T, payloads: List<Any>) {
        super.onBindWithPayloads(item, payloads)
        // A local copy allows the smart cast on the mutable property. Listeners are set again on
        // each bind so they capture this item rather than one from an earlier bind.
        val translationView = this.translationView
        if (translationView != null) {
            translationView.setOnTranslateClickListener {
                viewModel.translateMessages(listOf(item))
            }
            val translation = item.model.translation
            val originalContent = item.model.ext["original_content"]
            // The branches are checked in order of precedence. A message sent with translation
            // shows SENT_WITH_TRANSLATION_FAILED or SUCCESS with false as the third argument. The
            // fourth argument is true only for messages not sent by self.
            if (item.model.isSentWithTranslation) {
                translationView.show(
                    if (item.model.isTranslationFailed) TranslationStatus.SENT_WITH_TRANSLATION_FAILED else TranslationStatus.SUCCESS,
                    buildContentText(item),
                    false,
                    !item.model.isSentBySelf
                )
            } else if (!originalContent.isNullOrEmpty() && originalContent != item.model.content) {
                // A non-empty original_content extra that differs from content, such as "hola"
                // against "hello", shows as SUCCESS even when no translation object exists.
                translationView.show(TranslationStatus.SUCCESS, buildContentText(item), false, !item.model.isSentBySelf)
            } else if (translation != null) {
                // Only this branch passes true as the third argument and takes its status from the
                // stored translation.
                translationView.show(translation.status, buildContentText(item), true, !item.model.isSentBySelf)
            } else {
                // Clears whatever an item bound earlier left in a recycled cell.
                translationView.reset()
            }
            translationView.setOnOptionsClickListener {
                viewModel.showTranslationOptions(item.model.id.toString())
            }
        }
    }

    override fun onBind(item: T) {
        super.onBind(item)
        // Only received, unread messages can move the current message, and only forward. With a
        // current index of 5, binding index 3 is ignored and binding index 7 makes that message
        // current.
        if (item.model.isReceived && !item.model.isRead) {
            val currentConversation = viewModel.currentConversation
            if (currentConversation == null) {
                viewModel.setCurrentMessage(item.model)
            } else if (item.model.index > currentConversation.index) {
                viewModel.setCurrentMessage(item.model)
            }
        }
        val rawMessage = item.model.rawMessage
        if (rawMessage is PigeonMessageContent) {
            // Runs on every bind, including rebinds of the same message; only Pigeon raw messages
            // are reported.
            ImSdkManager.getInstance().client.messageHandler.markMessageShown(rawMessage.conversationId, rawMessage.messageId)
        }
    }

    override fun onCreated() {
        super.onCreated()
        // translationView must be set here, before any bind, because onBindWithPayloads reads it
        // and createTranslationView is called only once per cell.
        setupLongClick()
        translationView = createTranslationView()
    }

    open fun buildContentText(message: T): SpannableStringBuilder {
        return SpannableStringBuilder()
    }

    /**
     * An empty list makes the long press return false, so the press is not consumed.
     */
    open fun getMessageActions(message: T): List<MuxActionSheet.Action> {
        return emptyList()
    }

    private fun setupLongClick() {
        itemView.isClickable = true
        itemView.setOnLongClickListener {
            // currentItem is read at press time, so the sheet matches the item bound now. The
            // handler returns false when no item is bound, when the context is not directly a
            // FragmentActivity, or when there are no actions.
            val message = currentItem ?: return@setOnLongClickListener false
            val activity = itemView.context as? FragmentActivity ?: return@setOnLongClickListener false
            val actions = getMessageActions(message).takeIf { it.isNotEmpty() }
                ?: return@setOnLongClickListener false
            val actionSheet = MuxActionSheet.Builder()
                .setCancelable(true)
                .setTitle(R.string.chat_message_actions_title)
                .setActions(actions)
                .build()
            actionSheet.show(activity.supportFragmentManager, "message_actions")
            true
        }
    }

    fun onAvatarClick() {
        val activity = itemView.context as? FragmentActivity
        if (activity != null) {
            // Reads the user info value at click time; nothing happens unless the context is
            // directly a FragmentActivity.
            ChatNavigator.openUserProfile(activity, "avatar", viewModel.userInfoFlow.value)
        }
    }

    fun onResend(message: T) {
        val rawMessage = message.model.rawMessage
        if (rawMessage is PigeonMessageContent) {
            // Writes the resend flag into the raw message itself before dispatch, so the flag
            // stays on that object.
            rawMessage.putExt("t:is_resend", "1")
            // Dispatches by type key, and any unlisted key goes to addNvaItem. Messages whose raw
            // content is not Pigeon are not resent.
            when (message.model.messageType.key) {
                "file_image" -> viewModel.sendImageMessage(rawMessage)
                "video" -> viewModel.sendVideoMessage(rawMessage)
                "card" -> viewModel.sendCardMessage2(rawMessage)
                else -> viewModel.addNvaItem(rawMessage)
            }
        }
    }

    /**
     * The null default turns off translation binding for subclasses that do not override it.
     */
    open fun createTranslationView(): MessageTranslationView? {
        return null
    }

    companion object
}
