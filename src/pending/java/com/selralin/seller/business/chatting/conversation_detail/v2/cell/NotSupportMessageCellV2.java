/*
 * Shows a message that has no dedicated renderer, using one inflated layout that holds a content
 * view and a recalled view. The list first calls a(ViewGroup) to inflate and store the binding,
 * then calls the generic bind and update hooks, which pass the message to the typed overloads.
 * Binding hands the content to the content view through bind. The typed updateLatestMessage picks
 * which of the two views is visible and, only when the message is not revoked, pushes the content
 * again through setContent. Every view access goes through getBinding, so a bind or update before
 * inflation throws instead of touching a null binding.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeNotSupportBinding;
import com.selralin.seller.business.chatting.conversation_detail.model.message.NotSupportMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cell for messages with no dedicated renderer; every entry point casts to NotSupportMessage.
 */
public final class NotSupportMessageCellV2 extends BaseMessageCellV2 {
    public ChatMessageTypeNotSupportBinding binding;

    public NotSupportMessageCellV2() throws Throwable {}

    /**
     * The list's single-argument hook goes to the typed update, so it and the ChatMessage overload
     * below end in the same code.
     */
    @Override
    public void a(com.bytedance.ies.powerlist.b.a_2 item) {
        updateLatestMessage((NotSupportMessage) item);
    }

    @Override
    public void bindMessage(ChatMessage message, List list) {
        bindMessage((NotSupportMessage) message, list);
    }

    /**
     * The list's bind hook with payloads goes to the same typed bind as bindMessage(ChatMessage,
     * List).
     */
    @Override
    public void b(com.bytedance.ies.powerlist.b.a_2 item, List list) {
        bindMessage((NotSupportMessage) item, list);
    }

    @Override
    public void updateLatestMessage(ChatMessage message) {
        updateLatestMessage((NotSupportMessage) message);
    }

    /**
     * Binding only hands the content to the content view; visibility and the revoked state are set
     * in updateLatestMessage.
     */
    public void bindMessage(NotSupportMessage notSupportMessage, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(notSupportMessage, "message");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // The base class binds its shared message state before the content view is filled.
        super.bindMessage((ChatMessage) notSupportMessage, list);
        getBinding().contentView.bind(notSupportMessage.getContent());
    }

    /**
     * Typed update that holds the revoked or visible decision; it rejects a null message before
     * doing anything else.
     */
    public void updateLatestMessage(NotSupportMessage notSupportMessage) {
        Intrinsics.checkNotNullParameter(notSupportMessage, "message");
        // The base update runs first on both paths, including the revoked path that returns early.
        super.updateLatestMessage((ChatMessage) notSupportMessage);
        // A revoked message hides the content (8 is GONE) and shows the recalled view (0 is
        // VISIBLE); the early return leaves content untouched.
        if (notSupportMessage.getContent().isRevoked()) {
            getBinding().contentView.setVisibility(8);
            getBinding().recalledView.setVisibility(0);
            return;
        }
        // Both visibilities are reset here because a recycled cell may still show the recalled
        // view from an earlier message.
        getBinding().contentView.setVisibility(0);
        getBinding().recalledView.setVisibility(8);
        // setContent runs only on the non-revoked path, so a revoked message never has its content
        // pushed into the hidden view.
        getBinding().contentView.setContent(notSupportMessage.getContent());
    }

    /**
     * The binding is stored before getRoot is read, because getBinding throws if the field is
     * still null.
     */
    @Override
    public View a(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ChatMessageTypeNotSupportBinding inflate = ChatMessageTypeNotSupportBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        setBinding(inflate);
        FrameLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public final void setBinding(ChatMessageTypeNotSupportBinding chatMessageTypeNotSupportBinding) {
        Intrinsics.checkNotNullParameter(chatMessageTypeNotSupportBinding, "<set-?>");
        this.binding = chatMessageTypeNotSupportBinding;
    }

    /**
     * If a() has not run yet, this throws UninitializedPropertyAccessException naming "binding",
     * and the trailing return null is never reached.
     */
    public final ChatMessageTypeNotSupportBinding getBinding() {
        ChatMessageTypeNotSupportBinding chatMessageTypeNotSupportBinding = this.binding;
        if (chatMessageTypeNotSupportBinding != null) {
            return chatMessageTypeNotSupportBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }
}
