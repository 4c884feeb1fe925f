/*
 * Shows a system notice as one line of text, optionally followed by a tappable link, between two
 * divider lines. The list inflates the cell through a(ViewGroup), which stores the binding. Later,
 * a(item) or updateLatestMessage(ChatMessage) both reach the typed
 * updateLatestMessage(SystemMessage). That method runs the base update, then builds the text from
 * the content's display text and the shop info. When a shop name is present, it appends a styled
 * link whose tap opens a route built from that name. Last, it sets both divider lines from the
 * message's icon flag. Each view access goes through getBinding, which throws if inflation has not
 * happened.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.i18n.android.magellan.mux.text.ClickableSpanMovementMethod;
import com.bytedance.i18n.android.magellan.mux.text.ClickableTextBuilder;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeSystemBinding;
import com.bytedance.router.SmartRouter;
import com.selralin.seller.business.chatting.conversation_detail.model.message.SystemMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageContent;
import com.selralin.seller.business.pigeon.service.model.ShopInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Cell for system messages; all rendering happens in updateLatestMessage, which casts its item to
 * SystemMessage.
 */
public final class SystemMessageCellV2 extends BaseMessageCellV2 {
    public ChatMessageTypeSystemBinding binding;

    public SystemMessageCellV2() throws Throwable {}

    /**
     * The list's single-argument hook goes to the typed update, so both hooks share one rendering
     * path.
     */
    @Override
    public void a(com.bytedance.ies.powerlist.b.a_2 item) {
        updateLatestMessage((SystemMessage) item);
    }

    @Override
    public void updateLatestMessage(ChatMessage message) {
        updateLatestMessage((SystemMessage) message);
    }

    public void updateLatestMessage(SystemMessage systemMessage) {
        Intrinsics.checkNotNullParameter(systemMessage, "message");
        // The base update runs before any text is built, so the base class has applied its shared
        // state before this cell's views change.
        super.updateLatestMessage((ChatMessage) systemMessage);
        MessageContent content = systemMessage.getContent();
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // The display text is resolved with the item view's context on every update, so it is not
        // cached between messages.
        String text = content.getDisplayText(context);
        // A missing shop info and an empty shop name both lead to plain text with no link.
        ShopInfo shopInfo = systemMessage.getContent().getShopInfo();
        String link;
        if (shopInfo == null) {
            link = null;
        } else {
            // The shop name is not shown as text. It is kept only as the route target, and the
            // visible link label comes from the system_message_link string resource.
            link = shopInfo.getShopName();
        }
        CharSequence msg;
        // For example, a shop name of "shopA" yields the display text, a space and the link label,
        // and a tap routes to "shopA". A null info or empty name leaves the display text alone.
        if (!TextUtils.isEmpty((CharSequence) link)) {
            ClickableTextBuilder linkBuilder = new ClickableTextBuilder()
                    .setText(R.string.system_message_link)
                    .setColor(R.color.link_text).setStyle(62);
            // Copied into a final local so the click action captures the value for this bind.
            final String target = link;
            final class OpenLinkAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    perform();
                    return Unit.INSTANCE;
                }

                public final void perform() {
                    // The route is built and opened at tap time with the item view's context,
                    // using the shop name captured when this message was bound.
                    SmartRouter.buildRoute(SystemMessageCellV2.this.itemView.getContext(), target).open();
                }

                OpenLinkAction() {
                    super(0);
                }
            }
            linkBuilder.setOnClick((Function0) new OpenLinkAction());
            Context linkContext = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(linkContext, "itemView.context");
            SpannableStringBuilder linkText = (SpannableStringBuilder) linkBuilder.build(linkContext);
            // The message text, a space, then the clickable link span are joined into one styled
            // sequence.
            msg = new SpannableStringBuilder((CharSequence) text).append((CharSequence) " ").append((CharSequence) linkText);
        } else {
            // The plain String is set as is, with no spans; the movement method below is still set
            // on this path.
            msg = text;
        }
        // setText replaces whatever the recycled view showed, including an earlier link span.
        getBinding().messageText.setText(msg);
        // Without this movement method the link span would not receive taps.
        getBinding().messageText.setMovementMethod((MovementMethod) ClickableSpanMovementMethod.INSTANCE);
        // Both divider lines show or hide together, following the message's icon flag; each bind
        // sets them so recycled cells do not keep an old state.
        if (systemMessage.isShowIcon()) {
            // 0 is VISIBLE here and 8 is GONE below; the early return keeps the hide calls from
            // running after the show calls.
            getBinding().startLine.setVisibility(0);
            getBinding().endLine.setVisibility(0);
            return;
        }
        getBinding().startLine.setVisibility(8);
        getBinding().endLine.setVisibility(8);
    }

    @Override
    public View a(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The layout is inflated without attaching it to the parent; the list attaches the
        // returned root.
        ChatMessageTypeSystemBinding inflate = ChatMessageTypeSystemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        // The binding is stored before getRoot is read, because getBinding throws while the field
        // is null.
        setBinding(inflate);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public final void setBinding(ChatMessageTypeSystemBinding chatMessageTypeSystemBinding) {
        Intrinsics.checkNotNullParameter(chatMessageTypeSystemBinding, "<set-?>");
        this.binding = chatMessageTypeSystemBinding;
    }

    /**
     * If a() has not run, this throws UninitializedPropertyAccessException naming "binding", and
     * the return null after it is never reached.
     */
    public final ChatMessageTypeSystemBinding getBinding() {
        ChatMessageTypeSystemBinding chatMessageTypeSystemBinding = this.binding;
        if (chatMessageTypeSystemBinding != null) {
            return chatMessageTypeSystemBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }
}
