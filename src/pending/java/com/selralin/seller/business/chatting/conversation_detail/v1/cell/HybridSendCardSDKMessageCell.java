/*
 * Renders a user-sent card message backed by HybridSdkCardMessage, using the same hybrid card
 * layout binding. a(parent) must run first: it inflates the layout and stores the binding that
 * getBinding() requires. Every bind, whether through bindWithPayloads(ChatMessage, ...) or b(...),
 * casts to HybridSdkCardMessage and lands in the typed bindWithPayloads. That method calls the
 * base class and then bindContent, which sets author state and listeners on the message container.
 * bindContent also lazily creates one padded CardElementView inside cardContainer, and that view
 * is kept across rebinds.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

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
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.HybridSdkCardMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public final class HybridSendCardSDKMessageCell extends BaseMessageCell {
    /**
     * Null until a(parent) runs. Access it through getBinding(), which throws rather than
     * returning null.
     */
    public ChatMessageTypeUserSendHybridCardBinding binding;
    /**
     * Holds the single card view this cell ever creates. Once it is set, later binds do not create
     * another one.
     */
    private View cardView;

    public HybridSendCardSDKMessageCell() throws Throwable {}

    @Override
    public void bindWithPayloads(ChatMessage message, List list) {
        // Throws ClassCastException for any message that is not a HybridSdkCardMessage.
        bindWithPayloads((HybridSdkCardMessage) message, list);
    }

    @Override
    public void b(com.bytedance.ies.powerlist.b.a_2 item, List list) {
        bindWithPayloads((HybridSdkCardMessage) item, list);
    }

    public final void setBinding(ChatMessageTypeUserSendHybridCardBinding newBinding) {
        Intrinsics.checkNotNullParameter(newBinding, "<set-?>");
        binding = newBinding;
    }

    public final ChatMessageTypeUserSendHybridCardBinding getBinding() {
        ChatMessageTypeUserSendHybridCardBinding current = binding;
        if (current != null) {
            return current;
        }
        // Fails with UninitializedPropertyAccessException if a bind comes before a(parent). The
        // return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public View a(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToParent set to false. The returned root is attached to the list by
        // whoever called a(parent).
        ChatMessageTypeUserSendHybridCardBinding binding = ChatMessageTypeUserSendHybridCardBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        setBinding(binding);
        UserMessageContainer container = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(container, "binding.root");
        return (View) container;
    }

    public void bindWithPayloads(HybridSdkCardMessage message, List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Base handling comes first; bindContent then sets up the parts specific to this cell.
        super.bindWithPayloads((ChatMessage) message, payloads);
        bindContent(message);
    }

    private final void bindContent(HybridSdkCardMessage message) {
        // A recalled message hides its content. The container itself is still bound to the author
        // just below.
        getBinding().messageContainer.setContentVisible(!message.getAuthor().isRecalled());
        getBinding().messageContainer.bind(message.getAuthor());
        bindCard(message);
        final class ResendClickLambda extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                resend();
                return Unit.INSTANCE;
            }

            public final void resend() {
                HybridSendCardSDKMessageCell.this.onResendClick((ChatMessage) message);
            }

            ResendClickLambda() {
                super(0);
            }
        }
        // A new listener is installed on each bind. It holds the message from that bind, so
        // tapping resend acts on the message now shown in this recycled cell.
        getBinding().messageContainer.setOnResendClickListener((Function0) new ResendClickLambda());
        final class AvatarClickLambda extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                clickAvatar();
                return Unit.INSTANCE;
            }

            public final void clickAvatar() {
                HybridSendCardSDKMessageCell.this.onAvatarClick();
            }

            AvatarClickLambda() {
                super(0);
            }
        }
        // The avatar listener is also replaced on each bind, and it forwards to the cell's
        // onAvatarClick.
        getBinding().messageContainer.setOnAvatarClickListener((Function0) new AvatarClickLambda());
    }

    private final void bindCard(HybridSdkCardMessage message) {
        // Called on every bind. Because ensureCardView checks for an existing view, repeated binds
        // never stack extra card views.
        ensureCardView();
    }

    private final void ensureCardView() {
        // The null check keeps cardContainer at one card view. Without it, every rebind would
        // append another one.
        if (cardView == null) {
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            View view = (View) new CardElementView(context,
                    null, 0, 6, null);
            // 11dp on every side of the card
            float paddingDp = 11;
            // Dip conversion (unit 1) uses the system display metrics and then rounds. For
            // example, at density 3.0, 11 dp gives 33.0, which becomes 33 px of padding on left,
            // top, right and bottom.
            ViewTools.setPadding(view,
                    Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, paddingDp, Resources.getSystem().getDisplayMetrics()))),
                    Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, paddingDp, Resources.getSystem().getDisplayMetrics()))),
                    Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, paddingDp, Resources.getSystem().getDisplayMetrics()))),
                    Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, paddingDp, Resources.getSystem().getDisplayMetrics()))),
                    false, 16, null);
            cardView = view;
            // Added exactly once, right after the view is stored in cardView.
            getBinding().cardContainer.addView(cardView);
        }
    }
}
