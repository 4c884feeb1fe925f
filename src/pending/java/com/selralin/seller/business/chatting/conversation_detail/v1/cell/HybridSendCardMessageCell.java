/*
 * Renders a user-sent hybrid card message inside a list cell. a(parent) inflates the layout and
 * stores the binding, and every later getBinding() call depends on it, so a(parent) must run
 * before any bind. Both bind entry points cast the item to HybridCardMessage and go through the
 * typed bindWithPayloads, which runs the base cell's handling and then bindContent. bindContent
 * applies the author state and click listeners to the message container. It also makes sure a
 * single CardElementView sits in the card container: the view is created on the first bind and
 * reused on every rebind.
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
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.HybridCardMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public final class HybridSendCardMessageCell extends BaseMessageCell {
    /**
     * Stays null until a(parent) assigns it. Reads go through getBinding(), which throws at once
     * instead of handing back null.
     */
    public ChatMessageTypeUserSendHybridCardBinding binding;
    /**
     * Created lazily by ensureCardView and kept for the life of the cell, so binding the cell to
     * another message reuses the same view.
     */
    private View cardView;

    public HybridSendCardMessageCell() throws Throwable {}

    @Override
    public void bindWithPayloads(ChatMessage message, List list) {
        // The cast throws ClassCastException when the message is not a HybridCardMessage. Both
        // this route and b(...) end in the typed overload below.
        bindWithPayloads((HybridCardMessage) message, list);
    }

    @Override
    public void b(com.bytedance.ies.powerlist.b.a_2 item, List list) {
        bindWithPayloads((HybridCardMessage) item, list);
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
        // Throws UninitializedPropertyAccessException when a(parent) has not run yet, so the
        // return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public View a(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The inflated root is not attached to parent here (false); the returned view is handed
        // back to the caller instead.
        ChatMessageTypeUserSendHybridCardBinding binding = ChatMessageTypeUserSendHybridCardBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        setBinding(binding);
        UserMessageContainer container = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(container, "binding.root");
        return (View) container;
    }

    public void bindWithPayloads(HybridCardMessage message, List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // The base cell's handling runs first, then this cell's own content is applied.
        super.bindWithPayloads((ChatMessage) message, payloads);
        bindContent(message);
    }

    private final void bindContent(HybridCardMessage message) {
        // A recalled message still gets its author bound on the next line, but its content is
        // hidden.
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
                HybridSendCardMessageCell.this.onResendClick((ChatMessage) message);
            }

            ResendClickLambda() {
                super(0);
            }
        }
        // Listeners are replaced on every bind, and each one captures the message passed in. A
        // resend therefore always targets the message this cell currently shows, never one bound
        // earlier.
        getBinding().messageContainer.setOnResendClickListener((Function0) new ResendClickLambda());
        final class AvatarClickLambda extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                clickAvatar();
                return Unit.INSTANCE;
            }

            public final void clickAvatar() {
                HybridSendCardMessageCell.this.onAvatarClick();
            }

            AvatarClickLambda() {
                super(0);
            }
        }
        getBinding().messageContainer.setOnAvatarClickListener((Function0) new AvatarClickLambda());
    }

    private final void bindCard(HybridCardMessage message) {
        // Runs on every bind. Because ensureCardView checks for an existing view, repeated binds
        // never add a second card view.
        ensureCardView();
    }

    private final void ensureCardView() {
        // Without this guard, each rebind would add one more CardElementView to cardContainer.
        if (cardView == null) {
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            View view = (View) new CardElementView(context,
                    null, 0, 6, null);
            // 11dp on every side of the card
            float paddingDp = 11;
            // Unit 1 in applyDimension is dip, scaled by the system display density, and
            // roundToInt then gives whole pixels. For example, at density 2.75, 11 × 2.75 = 30.25,
            // which rounds to 30 px on each of the four sides.
            ViewTools.setPadding(view,
                    Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, paddingDp, Resources.getSystem().getDisplayMetrics()))),
                    Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, paddingDp, Resources.getSystem().getDisplayMetrics()))),
                    Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, paddingDp, Resources.getSystem().getDisplayMetrics()))),
                    Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, paddingDp, Resources.getSystem().getDisplayMetrics()))),
                    false, 16, null);
            cardView = view;
            // The card view is added only once, on the first bind, after its padding has been set.
            getBinding().cardContainer.addView(cardView);
        }
    }
}
