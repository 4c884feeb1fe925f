/*
 * Draws a message type the list cannot show in full, or a placeholder for it once it is recalled.
 * a(parent) inflates the layout and stores the binding that getBinding() needs, so it has to run
 * before either bind path. A full bind, through a(item) or bindMessage, switches between the
 * author's message container and a placeholder view depending on whether the message was recalled.
 * A payload bind only refreshes the container through update.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeNotSupportBinding;
import com.selralin.seller.business.chatting.conversation_detail.model.message.NotSupportMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NotSupportMessageCell extends BaseMessageCell {
    /**
     * Null until a(parent) assigns it. getBinding() throws if it is read before that.
     */
    public ChatMessageTypeNotSupportBinding binding;

    public NotSupportMessageCell() throws Throwable {}

    @Override
    public void a(com.bytedance.ies.powerlist.b.a_2 item) {
        // Casts to NotSupportMessage, which throws ClassCastException for other types, and
        // performs a full bind.
        bindMessage((NotSupportMessage) item);
    }

    @Override
    public void bindWithPayloads(ChatMessage message, List list) {
        bindWithPayloads((NotSupportMessage) message, list);
    }

    @Override
    public void b(com.bytedance.ies.powerlist.b.a_2 item, List list) {
        // Payload route: casts and then takes the lighter update path below.
        bindWithPayloads((NotSupportMessage) item, list);
    }

    @Override
    public void bindMessage(ChatMessage message) {
        bindMessage((NotSupportMessage) message);
    }

    public final void setBinding(ChatMessageTypeNotSupportBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final ChatMessageTypeNotSupportBinding getBinding() {
        ChatMessageTypeNotSupportBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        // Throws UninitializedPropertyAccessException when no layout has been inflated yet.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public View a(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ChatMessageTypeNotSupportBinding binding = ChatMessageTypeNotSupportBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        setBinding(binding);
        FrameLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        return (View) layout;
    }

    public void bindWithPayloads(NotSupportMessage message, List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        super.bindWithPayloads((ChatMessage) message, payloads);
        // Calls update rather than bind and leaves the visibility of the container and placeholder
        // alone. The visibility stays as the last full bind set it, even if the author is now
        // recalled.
        getBinding().messageContainer.update(message.getAuthor());
    }

    public void bindMessage(NotSupportMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        super.bindMessage((ChatMessage) message);
        // 8 is View.GONE and 0 is View.VISIBLE. Exactly one of the message container and the
        // placeholder is shown after every full bind.
        if (message.getAuthor().isRecalled()) {
            getBinding().messageContainer.setVisibility(8);
            getBinding().placeholderView.setVisibility(0);
        } else {
            getBinding().messageContainer.setVisibility(0);
            getBinding().placeholderView.setVisibility(8);
            // The author is bound only in the visible branch. A recalled message never reaches
            // bind here.
            getBinding().messageContainer.bind(message.getAuthor());
        }
    }
}
