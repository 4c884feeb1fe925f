/*
 * List cell that renders a logistics card message. createView inflates the binding, and every bind
 * entry point (bindItem, bindMessage and the payload variants) ends in bindLogisticsInfo after the
 * base class and the message container have been bound. bindLogisticsInfo asks the view model to
 * fetch logistics data on each bind. While the message has no LogisticsInfo it shows skeletons and
 * drops the click listener; otherwise it fills the info and detail cards, reports an impression
 * once and attaches a LogisticsCardClickListener. fillTrackParams supplies the module name and
 * source for this cell's events.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendLogisticCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.card.LogisticDetailCard;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageAuthor;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.LogisticsMessage;
import com.selralin.seller.business.chatting.conversation_detail.v1.data.LogisticsInfo;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;
import com.selralin.seller.business.chatting.util.DateFormatter;

import java.util.Date;
import java.util.List;

import kotlin.Unit;

public final class UserSendLogisticsMessageCell extends BaseMessageCell {
    /**
     * Set only by createView; every bind method reads it through getBinding, so binding data
     * before createView runs meets a null binding.
     */
    public ChatMessageTypeUserSendLogisticCardBinding binding;

    public UserSendLogisticsMessageCell() throws Throwable {
    }

    public final void setBinding(ChatMessageTypeUserSendLogisticCardBinding binding) {
        this.binding = binding;
    }

    public final ChatMessageTypeUserSendLogisticCardBinding getBinding() {
        return binding;
    }

    private final void bindLogisticsInfo(final LogisticsMessage data) {
        LogisticsInfo logisticInfo = data.getLogisticsInfo();
        // The fetch is requested on every bind, including when logisticInfo is already present on
        // the message.
        getViewModel().fetchLogisticsInfo(data.getCardContent().getOrderId(), data.getCardContent().getPackageId());
        if (logisticInfo == null) {
            setSkeletonVisible(true);
            // Clearing the listener stops a reused view from opening the detail page of a previous
            // message while this one is still loading.
            getBinding().logisticCard.setOnClickListener(null);
        } else {
            setSkeletonVisible(false);
            HorizontalInfoCard horizontalInfoCard = getBinding().infoCard;
            Integer icon = ChatResources.ChatIntegerRes.logisticsIcon;
            String string = itemView.getContext().getString(ChatResources.ChatStringKeys.messageActionLogisticInfo);
            List<String> imageList = logisticInfo.getImageList();
            String productName = logisticInfo.getProductName();
            // Counts of 1 or less, including 0, use the singular string; for example, buyNum 3
            // formats quantityPlural with 3.
            String quantityText = logisticInfo.getBuyNum() <= 1 ? itemView.getContext().getString(ChatResources.ChatStringKeys.quantitySingle, Integer.valueOf(logisticInfo.getBuyNum())) : itemView.getContext().getString(ChatResources.ChatStringKeys.quantityPlural, Integer.valueOf(logisticInfo.getBuyNum()));
            // mask 192 leaves the last two constructor arguments at their defaults
            horizontalInfoCard.setData(new HorizontalInfoCard.CardData(icon, string, imageList, productName, quantityText, logisticInfo.getPrice(), false, null, 192, null));
            LogisticDetailCard logisticDetailCard = getBinding().logisticDetailCard;
            String carrier = logisticInfo.getCarrier();
            String trackingNumber = logisticInfo.getTrackingNumber();
            String status = logisticInfo.getStatus();
            String latestTrack = logisticInfo.getLatestTrack();
            long updateTime = logisticInfo.getUpdateTime();
            // An updateTime of 0 or below is shown as an empty string; only positive values are
            // turned into a Date and formatted.
            logisticDetailCard.setData(new LogisticDetailCard.LogisticDetailCardData(carrier, trackingNumber, status, latestTrack, updateTime > 0 ? DateFormatter.format(new Date(updateTime)) : ""));
            // Report the card impression only once per message
            if (!getViewModel().getReportedCardIds().contains(data.getAuthor().getId())) {
                // The set is keyed by the author's id, so once that id is recorded, later loaded
                // binds for any card with the same author id skip the show event; skeleton binds
                // never reach this check.
                getViewModel().getReportedCardIds().add(data.getAuthor().getId());
                EventSender.onShowEvent(this, "card");
            }
            LinearLayout linearLayout = getBinding().logisticCard;
            // The listener captures this bind's logisticInfo and message, so each rebind installs
            // a fresh one with the current data.
            linearLayout.setOnClickListener((View.OnClickListener) new LogisticsCardClickListener(300L, this, logisticInfo, data));
        }
        // Installed after the branch, so long-click and resend work in both the skeleton state and
        // the loaded state.
        getBinding().messageContainer.setOnLongClickAction(() -> {
            onMessageLongClick(data);
            return Unit.INSTANCE;
        });
        getBinding().messageContainer.setOnResendAction(() -> {
            resendMessage();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        // The item must be a LogisticsMessage or null; a null item or a null author leaves
        // fromCustomer false, so source falls back to seller.
        LogisticsMessage message = (LogisticsMessage) getItem();
        boolean fromCustomer = false;
        if (message != null) {
            MessageAuthor author = message.getAuthor();
            if (author != null) {
                fromCustomer = author.isCustomer();
            }
        }
        params.put("module_name", "order_logistics_card");
        params.put("source", fromCustomer ? "customer" : "seller");
    }

    private final void setSkeletonVisible(boolean visible) {
        // Both cards switch together; the method is called with true only while the message
        // carries no LogisticsInfo.
        getBinding().infoCard.showSkeleton(visible);
        getBinding().logisticDetailCard.showSkeleton(visible);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Passing false keeps inflate from adding the view to parent; the root is returned for the
        // list to attach.
        ChatMessageTypeUserSendLogisticCardBinding inflate = ChatMessageTypeUserSendLogisticCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        setBinding(inflate);
        UserMessageContainer root = getBinding().getRoot();
        return root;
    }

    public void bindMessageWithPayloads(final LogisticsMessage data, final List<? extends Object> payloads) {
        // The base payload bind runs first, and the container is refreshed with update instead of
        // bind; the card content is then rebuilt in full whatever the payloads hold.
        super.bindWithPayloads(data, payloads);
        getBinding().messageContainer.update(data.getAuthor());
        bindLogisticsInfo(data);
    }

    @Override
    public void bindItem(PowerListItem powerListItem) {
        // The cast throws ClassCastException if this cell is handed an item that is not a
        // LogisticsMessage.
        bindMessage((LogisticsMessage) powerListItem);
    }

    @Override
    public void bindItemWithPayloads(PowerListItem powerListItem, List list) {
        bindMessageWithPayloads((LogisticsMessage) powerListItem, (List<? extends Object>) list);
    }

    @Override
    public void bindMessage(ChatMessage chatMessage) {
        // Narrows to the LogisticsMessage overload, which runs the base bind, the container bind
        // and bindLogisticsInfo in that order.
        bindMessage((LogisticsMessage) chatMessage);
    }

    public void bindMessage(final LogisticsMessage data) {
        super.bindMessage(data);
        getBinding().messageContainer.bind(data.getAuthor());
        bindLogisticsInfo(data);
    }

    @Override
    public void bindWithPayloads(ChatMessage chatMessage, List list) {
        // Narrows to the typed payload path, so both payload entry points share the same steps.
        bindMessageWithPayloads((LogisticsMessage) chatMessage, (List<? extends Object>) list);
    }
}
