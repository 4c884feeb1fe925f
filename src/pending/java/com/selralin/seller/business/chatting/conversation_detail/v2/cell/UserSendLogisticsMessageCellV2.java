/*
 * Renders a chat message cell for a logistics card, filling a summary card and a tracking-detail
 * card from the message's LogisticsInfo. onCreateView inflates the view binding and stores it.
 * bind and bindWithPayloads then pass the author to the message container and run
 * bindLogisticsInfo. While LogisticsInfo is null the cell shows its loading state and has no card
 * click; once it is present the cell fills both cards, reports an impression, and sends taps to a
 * detail URL built from the order id. getBinding throws until the binding is stored, so
 * onCreateView must run before any bind.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendLogisticCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import router.RouteNavigator;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.card.LogisticDetailCard;
import com.selralin.seller.business.chatting.conversation_detail.model.data.common.MessageAuthor;
import com.selralin.seller.business.chatting.conversation_detail.model.data.card.LogisticsMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.LogisticsInfo;
import com.selralin.seller.business.chatting.util.DateFormatter;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UserSendLogisticsMessageCellV2 extends BaseMessageCellV2<LogisticsMessage> {
    /**
     * Null until onCreateView calls setBinding; read it through getBinding, which throws while it
     * is still null.
     */
    public ChatMessageTypeUserSendLogisticCardBinding binding;

    public UserSendLogisticsMessageCellV2() throws Throwable {
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the view to the parent to the caller,
        // which receives the root container.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ChatMessageTypeUserSendLogisticCardBinding inflated = ChatMessageTypeUserSendLogisticCardBinding.inflate(inflater, parent, false);
        this.setBinding(inflated);
        UserMessageContainer userMessageContainer = this.getBinding().getRoot();
        return userMessageContainer;
    }

    public final ChatMessageTypeUserSendLogisticCardBinding getBinding() {
        ChatMessageTypeUserSendLogisticCardBinding current = this.binding;
        // Throws UninitializedPropertyAccessException naming "binding" when no view has been
        // created yet, so callers never receive null.
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
        return current;
    }

    public final void setBinding(ChatMessageTypeUserSendLogisticCardBinding binding) {
        this.binding = binding;
    }

    @Override
    public void bind(LogisticsMessage message) {
        super.bind(message);
        // A full bind uses bindMessage while the payload path uses updateMessage; both then
        // rebuild the whole card content.
        this.getBinding().messageContainer.bindMessage(message.getAuthor());
        this.bindLogisticsInfo(message);
    }

    @Override
    public void bindWithPayloads(LogisticsMessage message, List<?> payloads) {
        super.bindWithPayloads(message, payloads);
        this.getBinding().messageContainer.updateMessage(message.getAuthor());
        this.bindLogisticsInfo(message);
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        // The source falls back to "seller" when there is no item or the item has no author.
        boolean isCustomer = false;
        LogisticsMessage item = (LogisticsMessage)this.getItem();
        if(item != null) {
            MessageAuthor author = item.getAuthor();
            if(author != null) {
                isCustomer = author.isCustomer();
            }
        }
        params.put("module_name", "order_logistics_card");
        params.put("source", (isCustomer ? "customer" : "seller"));
    }

    private final void bindLogisticsInfo(LogisticsMessage message) {
        LogisticsInfo logisticsInfo = message.getLogisticsInfo();
        // The fetch is requested on every bind, keyed by order id and logistics id, even when
        // logisticsInfo is already present.
        this.getViewModel().fetchLogisticsInfo(message.getContent().getOrderId(), message.getContent().getLogisticsId());
        if(logisticsInfo == null) {
            // With no info yet, both cards go into loading and the card click is cleared, so a
            // listener set by an earlier bind is not kept.
            this.setLoading(true);
            this.getBinding().logisticCard.setOnClickListener(null);
        }
        else {
            this.setLoading(false);
            // The quantity line uses buy_num_one when buyNum is at most 1 and buy_num_other
            // otherwise, each formatted with the count: 0 or 1 give the singular string and 3
            // gives the plural.
            this.getBinding().infoCard.setData(new HorizontalInfoCard.CardData(Integer.valueOf(R.drawable.ic_logistics), this.itemView.getContext().getString(R.string.message_action_logistic_info), logisticsInfo.getImageUrls(), logisticsInfo.getTitle(), (logisticsInfo.getBuyNum() <= 1 ? this.itemView.getContext().getString(R.string.buy_num_one, new Object[]{logisticsInfo.getBuyNum()}) : this.itemView.getContext().getString(R.string.buy_num_other, new Object[]{logisticsInfo.getBuyNum()})), logisticsInfo.getPriceText(), false, null, 0xC0, null));
            LogisticDetailCard logisticDetailCard = this.getBinding().logisticDetailCard;
            String carrier = logisticsInfo.getCarrier();
            String trackingNumber = logisticsInfo.getTrackingNumber();
            String latestStatus = logisticsInfo.getLatestStatus();
            String latestDetail = logisticsInfo.getLatestDetail();
            // A time of zero or less shows as an empty string; a positive value is taken by Date
            // as epoch milliseconds and formatted by DateFormatter.
            String latestTime = logisticsInfo.getLatestTime() <= 0L ? "" : DateFormatter.format(new Date(logisticsInfo.getLatestTime()));
            logisticDetailCard.setData(new LogisticDetailCard.LogisticDetailCardData(carrier, trackingNumber, latestStatus, latestDetail, latestTime));
            // Report the card impression only once per message
            if(!this.getViewModel().getShownCardIds().contains(message.getAuthor().getId())) {
                // The id set lives on the view model, so the check holds across rebinds; the key
                // used is the author's id.
                this.getViewModel().getShownCardIds().add(message.getAuthor().getId());
                EventSender.onShowEvent(this, "card");
            }
            LinearLayout logisticCard = this.getBinding().logisticCard;
            logisticCard.setOnClickListener(new DebouncedClickListener(300L) {
                @Override
                public void onDebouncedClick(View view) {
                    // A null view is ignored, so neither navigation nor the click event happens.
                    if(view == null) {
                        return;
                    }
                    Context context = UserSendLogisticsMessageCellV2.this.itemView.getContext();
                    // Navigation happens first, then the click event is sent with type "card"
                    // under the order_logistics_card name.
                    RouteNavigator.open(context, logisticsInfo.buildDetailUrl(message.getContent().getOrderId()));
                    EventSender.onButtonClickEvent(UserSendLogisticsMessageCellV2.this, "order_logistics_card", new Function1<TrackParams, Unit>() {
                        @Override
                        public Unit invoke(TrackParams params) {
                            params.put("type", "card");
                            return Unit.INSTANCE;
                        }
                    });
                }
            });
        }
        // The resend and avatar handlers are set on every bind, in both the loading and the loaded
        // state, and capture this bind's message.
        this.getBinding().messageContainer.setOnResendClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                UserSendLogisticsMessageCellV2.this.resendMessageByType(message);
                return Unit.INSTANCE;
            }
        });
        this.getBinding().messageContainer.setOnAvatarClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                UserSendLogisticsMessageCellV2.this.openAvatarProfile();
                return Unit.INSTANCE;
            }
        });
    }

    private final void setLoading(boolean isLoading) {
        // Both cards are switched together, so the summary and the tracking details always share
        // one loading state.
        this.getBinding().infoCard.setLoading(isLoading);
        this.getBinding().logisticDetailCard.setLoading(isLoading);
    }
}
