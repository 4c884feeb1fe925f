/*
 * Renders a system notice in the chat: the author's text, optionally followed by a tappable link,
 * with a divider on each side. a(parent) inflates the layout and stores the binding that
 * getBinding() requires, so it must come before any bind. bindMessage resolves the text and link
 * info from the message author and builds either plain text or text plus a link span. It sets the
 * result on contentText, installs ClickSpanMovementMethod, and shows or hides both dividers
 * according to showDividers().
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.i18n.android.magellan.mux.text.ClickSpanMovementMethod;
import com.bytedance.i18n.android.magellan.mux.text.LinkSpanBuilder;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeSystemBinding;
import com.bytedance.router.SmartRouter;
import com.selralin.seller.business.chatting.conversation_detail.model.message.SystemMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageAuthor;
import com.selralin.seller.business.pigeon.service.model.LinkInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SystemMessageCell extends BaseMessageCell {
    /**
     * Set by a(parent). Any read through getBinding() before that throws.
     */
    public ChatMessageTypeSystemBinding binding;

    public SystemMessageCell() throws Throwable {}

    @Override
    public void a(com.bytedance.ies.powerlist.b.a_2 item) {
        // Casts to SystemMessage, which throws ClassCastException otherwise, and binds through the
        // typed bindMessage.
        bindMessage((SystemMessage) item);
    }

    @Override
    public void bindMessage(ChatMessage message) {
        bindMessage((SystemMessage) message);
    }

    public final void setBinding(ChatMessageTypeSystemBinding newBinding) {
        Intrinsics.checkNotNullParameter(newBinding, "<set-?>");
        binding = newBinding;
    }

    public final ChatMessageTypeSystemBinding getBinding() {
        ChatMessageTypeSystemBinding current = binding;
        if (current != null) {
            return current;
        }
        // Throws UninitializedPropertyAccessException, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public View a(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ChatMessageTypeSystemBinding binding = ChatMessageTypeSystemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        setBinding(binding);
        ConstraintLayout layout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        return (View) layout;
    }

    public void bindMessage(SystemMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Base binding runs before this cell reads the author.
        super.bindMessage((ChatMessage) message);
        MessageAuthor author = message.getAuthor();
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // The text is resolved against the item view's context.
        String text = author.getText(context);
        LinkInfo linkInfo = message.getAuthor().getLinkInfo();
        String url;
        // A missing LinkInfo leaves url null. Since TextUtils.isEmpty is true for both null and
        // "", a missing link and an empty url both end in the plain-text branch.
        if (linkInfo == null) {
            url = null;
        } else {
            url = linkInfo.getUrl();
        }
        CharSequence sequence;
        // Example: with text "Order updated" and a non-empty url, the result is "Order updated",
        // one space, then the link span. If url is null or "", the text is shown unchanged.
        if (!TextUtils.isEmpty((CharSequence) url)) {
            LinkSpanBuilder linkBuilder = new LinkSpanBuilder()
                    .text(ChatResources.ChatStringKeys.LINK_TEXT)
                    .color(ChatResources.Color.LINK).fontStyle(62);
            String linkUrl = url;
            final class LinkClickLambda extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    openLink();
                    return Unit.INSTANCE;
                }

                public final void openLink() {
                    // Routes to the url captured when the message was bound, using the item view's
                    // context at the moment of the tap.
                    SmartRouter.buildRoute(SystemMessageCell.this.itemView.getContext(), linkUrl).open();
                }

                LinkClickLambda() {
                    super(0);
                }
            }
            linkBuilder.onClick((Function0) new LinkClickLambda());
            Context linkContext = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(linkContext, "itemView.context");
            SpannableStringBuilder builder = (SpannableStringBuilder) linkBuilder.build(linkContext);
            // A new SpannableStringBuilder wraps the plain text, so the link span sits after the
            // text and is separated from it by a single space.
            sequence = (CharSequence) new SpannableStringBuilder((CharSequence) text).append((CharSequence) " ")
                    .append((CharSequence) builder);
        } else {
            sequence = (CharSequence) text;
        }
        getBinding().contentText.setText(sequence);
        // Set on every bind, including the plain-text branch.
        getBinding().contentText.setMovementMethod((MovementMethod) ClickSpanMovementMethod.INSTANCE);
        // 0 is View.VISIBLE and 8 is View.GONE. Both dividers always share one state, and both
        // branches set it, so a recycled cell never keeps the previous message's divider state.
        if (message.showDividers()) {
            getBinding().startDivider.setVisibility(0);
            getBinding().endDivider.setVisibility(0);
        } else {
            getBinding().startDivider.setVisibility(8);
            getBinding().endDivider.setVisibility(8);
        }
    }
}
