/*
 * Renders an SDK-built card message the user sent as one chat list cell. a(ViewGroup) inflates the
 * shared user-send card layout and keeps its binding. Bind calls funnel into bindMessage, which
 * runs the base-class binding and then sets the card's visible actions and content. It also adds
 * one CardElementView to the container and installs resend and avatar click handlers. Because each
 * of those steps reads the binding, the cell must be inflated before it is bound.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.i18n.android.magellan.mux.tools.ViewTools;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendHybridCardBinding;
import com.selralin.seller.business.chatting.conversation_detail.card.element.CardElementView;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.SdkCardMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.math.MathKt;

public final class HybridSendCardSDKMessageCellV2 extends BaseMessageCellV2 {
    /**
     * Lazily created view that holds the single card element added to the container. It survives
     * rebinds so the same view is reused.
     */
    private View cardView;
    /**
     * Filled in by a(ViewGroup). Reads go through getBinding, which throws while the field is
     * still unset.
     */
    public ChatMessageTypeUserSendHybridCardBinding binding;

    public HybridSendCardSDKMessageCellV2() throws Throwable {}

    @Override
    public void bindMessage(ChatMessage message, List list) {
        // Each entry point casts to SdkCardMessage, so binding this cell with a different message
        // class raises ClassCastException.
        bindMessage((SdkCardMessage) message, list);
    }

    @Override
    public void b(com.bytedance.ies.powerlist.b.a_2 item, List list) {
        bindMessage((SdkCardMessage) item, list);
    }

    /**
     * The base class binds first with the untouched payloads, and the card-specific binding
     * follows.
     */
    public void bindMessage(final SdkCardMessage sdkCardMessage, final List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(sdkCardMessage, "message");
        Intrinsics.checkNotNullParameter(list, "payloads");
        super.bindMessage((ChatMessage) sdkCardMessage, list);
        bindCard(sdkCardMessage);
    }

    private final void bindCard(final SdkCardMessage sdkCardMessage) {
        // The revoked flag is negated by XOR with true. Revoked content hides the actions, and
        // anything else shows them.
        getBinding().card.setShowActions(sdkCardMessage.getContent().isRevoked() ^ true);
        getBinding().card.setCardContent(sdkCardMessage.getContent());
        bindActions(sdkCardMessage);
        // The local class holds the message from this bind. Because a new handler replaces the old
        // one on each bind, resend acts on the current message even after recycling.
        final class ResendClickAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                HybridSendCardSDKMessageCellV2.this.resendMessageByType((ChatMessage) sdkCardMessage);
            }

            ResendClickAction() {
                super(0);
            }
        }
        getBinding().card.setOnResendClick((Function0) new ResendClickAction());
        final class AvatarClickAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                HybridSendCardSDKMessageCellV2.this.openAvatarProfile();
            }

            AvatarClickAction() {
                super(0);
            }
        }
        getBinding().card.setOnAvatarClick((Function0) new AvatarClickAction());
    }

    private final void bindActions(SdkCardMessage sdkCardMessage) {
        addCardView();
    }

    private final void addCardView() {
        // Only the first bind creates and adds the element. Later binds skip this block, so the
        // container never collects duplicates.
        if (this.cardView == null) {
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            View cardElementView = new CardElementView(context, null, 0, 6, null);
            // 11dp on each side
            int start = MathKt.roundToInt(TypedValue.applyDimension(1, (float) 11, Resources.getSystem().getDisplayMetrics()));
            int top = MathKt.roundToInt(TypedValue.applyDimension(1, (float) 11, Resources.getSystem().getDisplayMetrics()));
            int end = MathKt.roundToInt(TypedValue.applyDimension(1, (float) 11, Resources.getSystem().getDisplayMetrics()));
            ViewTools.updatePadding(cardElementView, Integer.valueOf(start), Integer.valueOf(top), Integer.valueOf(end), Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, (float) 11, Resources.getSystem().getDisplayMetrics()))), false, 16, null);
            this.cardView = cardElementView;
            getBinding().container.addView(this.cardView);
        }
    }

    @Override
    public View a(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false here, so the list attaches the returned root itself.
        ChatMessageTypeUserSendHybridCardBinding inflate = ChatMessageTypeUserSendHybridCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        // The binding is saved before the root is returned, so the first bind can already reach
        // the card and container.
        setBinding(inflate);
        UserMessageContainer root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public final void setBinding(ChatMessageTypeUserSendHybridCardBinding chatMessageTypeUserSendHybridCardBinding) {
        Intrinsics.checkNotNullParameter(chatMessageTypeUserSendHybridCardBinding, "<set-?>");
        this.binding = chatMessageTypeUserSendHybridCardBinding;
    }

    public final ChatMessageTypeUserSendHybridCardBinding getBinding() {
        ChatMessageTypeUserSendHybridCardBinding chatMessageTypeUserSendHybridCardBinding = this.binding;
        if (chatMessageTypeUserSendHybridCardBinding != null) {
            return chatMessageTypeUserSendHybridCardBinding;
        }
        // The Kotlin helper throws unconditionally, so this method never actually returns null.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }
}
