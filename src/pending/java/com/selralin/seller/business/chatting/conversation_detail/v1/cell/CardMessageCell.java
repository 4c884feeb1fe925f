/*
 * Card cells call bindWithPayloads, which runs bindCard and then bindElements to fill the element
 * container from the card's schema. Until the message reports its schema ready, the container
 * holds a single skeleton view and no render request is made. lastCardId and the skeleton child
 * together choose between rebuilding every element view and rebinding the existing views by
 * position. isBinding stops a nested bindElements call from running while one is in progress. The
 * view model's shownCards set makes the "card" event fire once per card key, and fillTrackParams
 * supplies tracking data to the cell and to each element view.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.i18n.android.magellan.mux.tools.ViewExtensions;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackExtensions;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.CardSchema;
import com.selralin.seller.business.chatting.conversation_detail.card.ElementContent;
import com.selralin.seller.business.chatting.conversation_detail.card.ElementType;
import com.selralin.seller.business.chatting.conversation_detail.card.SchemaElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.BaseElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.ElementKind;
import com.selralin.seller.business.chatting.conversation_detail.card.element.ProductListElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.SkeletonElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.SubtitleElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.TitleElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.VoucherElement;
import com.selralin.seller.business.chatting.conversation_detail.model.item.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.item.base.MessageData;
import com.selralin.seller.business.chatting.conversation_detail.model.item.card.CardMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * Renders a native card message from its schema. Element views are rebuilt when the card body id
 * changes or a skeleton is shown; otherwise the existing views are rebound in place.
 */
public final class CardMessageCell extends BaseMessageCell {

    /**
     * Set only in onCreateView; getBinding throws UninitializedPropertyAccessException if it is
     * read before that.
     */
    public ChatMessageTypeUserSendCardBinding binding;
    /**
     * Body id of whatever the container currently shows, whether a skeleton or real elements; null
     * until the first schema bind.
     */
    private String lastCardId;
    // Guards against binding the elements again while a bind is running
    private boolean isBinding;

    /**
     * Delegates only to the base bind; element views are built on the payload path through
     * bindCard.
     */
    @Override
    public void onBind(PowerListItem item) {
        bindMessage((CardMessage) item);
    }

    @Override
    public void bindWithPayloads(ChatMessage message, List payloads) {
        bindWithPayloads((CardMessage) message, payloads);
    }

    @Override
    public void onBindWithPayloads(PowerListItem item, List payloads) {
        bindWithPayloads((CardMessage) item, payloads);
    }

    @Override
    public void bindMessage(ChatMessage message) {
        bindMessage((CardMessage) message);
    }

    public final void setBinding(ChatMessageTypeUserSendCardBinding chatMessageTypeUserSendCardBinding) {
        this.binding = chatMessageTypeUserSendCardBinding;
    }

    public final ChatMessageTypeUserSendCardBinding getBinding() {
        ChatMessageTypeUserSendCardBinding currentBinding = this.binding;
        if (currentBinding != null) {
            return currentBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        ChatMessageTypeUserSendCardBinding inflate = ChatMessageTypeUserSendCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        setBinding(inflate);
        UserMessageContainer root = getBinding().getRoot();
        return root;
    }

    /**
     * Reads the current message on each lookup. When it is null, source becomes "seller", biz_type
     * and sub_type are null, and message_id becomes the string "null" through String.valueOf.
     */
    @Override
    public void fillTrackParams(TrackParams trackParams) {
        CardMessage sourceMessage = (CardMessage) getCurrentMessage();
        boolean isCustomer = false;
        if (sourceMessage != null) {
            MessageData messageData = sourceMessage.getMessage();
            if (messageData != null) {
                isCustomer = messageData.isCustomer();
            }
        }
        trackParams.put("module_name", "message_card");
        trackParams.put("source", isCustomer ? "customer" : "seller");
        CardMessage bizTypeMessage = (CardMessage) getCurrentMessage();
        Long serverId = null;
        String bizType;
        CardSchema bizTypeSchema;
        if (bizTypeMessage != null && (bizTypeSchema = bizTypeMessage.getSchema()) != null) {
            bizType = bizTypeSchema.getBizType();
        } else {
            bizType = null;
        }
        trackParams.put("biz_type", bizType);
        CardMessage subTypeMessage = (CardMessage) getCurrentMessage();
        String subType;
        CardSchema subTypeSchema;
        if (subTypeMessage != null && (subTypeSchema = subTypeMessage.getSchema()) != null) {
            subType = subTypeSchema.getSubType();
        } else {
            subType = null;
        }
        trackParams.put("sub_type", subType);
        CardMessage idMessage = (CardMessage) getCurrentMessage();
        if (idMessage != null) {
            MessageData messageData = idMessage.getMessage();
            if (messageData != null) {
                serverId = messageData.getServerId();
            }
        }
        trackParams.put("message_id", String.valueOf(serverId));
        trackParams.put("card_type", "native");
    }

    /**
     * Base bind first, then the card view, elements and click handlers.
     */
    public void bindWithPayloads(CardMessage cardMessage, List<? extends Object> list) {
        super.bindWithPayloads((ChatMessage) cardMessage, list);
        bindCard(cardMessage);
    }

    public void bindMessage(CardMessage cardMessage) {
        super.bindMessage((ChatMessage) cardMessage);
    }

    /**
     * Sending failures disable the card. The click lambdas are replaced on every bind so they
     * capture the newest message.
     */
    private final void bindCard(CardMessage cardMessage) {
        getBinding().cardView.setCardEnabled(!cardMessage.getMessage().isSendFailed());
        getBinding().cardView.setMessage(cardMessage.getMessage());
        bindElements(cardMessage);
        getBinding().cardView.setOnClick(() -> {
            onMessageClick(cardMessage);
            return Unit.INSTANCE;
        });
        getBinding().cardView.setOnLongClick(() -> {
            onMessageLongClick();
            return Unit.INSTANCE;
        });
    }

    /**
     * Does nothing when the schema is null or a bind is already running.
     */
    private final void bindElements(CardMessage cardMessage) {
        if (cardMessage.getSchema() != null && !this.isBinding) {
            this.isBinding = true;
            CardSchema schema = cardMessage.getSchema();
            bindViews: {
                // A schema that is not ready shows a skeleton only; no render request is made and
                // no shown-card event is sent.
                if (!cardMessage.getMessage().isSchemaReady()) {
                    showSkeleton(schema.getBody().getId());
                }
                else {
                    // The render request goes out before the views are touched, on every ready
                    // bind, even when the views are only rebound.
                    getViewModel().renderCard(cardMessage.getMessage().getServerId(), schema.getTemplateId(), schema.getReqData());
                    // A new body id, or a skeleton still in place, means the views are rebuilt;
                    // otherwise the existing children are rebound with fresh data.
                    if (!Intrinsics.areEqual(this.lastCardId, schema.getBody().getId()) || getBinding().elementContainer.getChildAt(0) instanceof SkeletonElement) {
                        // Remembering the body id makes the next bind with the same id rebind in
                        // place instead of rebuilding.
                        this.lastCardId = schema.getBody().getId();
                        addElements(schema);
                    }
                    else {
                        int childCount = getBinding().elementContainer.getChildCount();
                        // A count mismatch is reported and the labeled break skips both the
                        // rebinding and the shown-card event; isBinding is still reset below.
                        if (schema.getBody().getElements().size() != childCount) {
                            ExceptionReporter.report$default(ExceptionReporter.INSTANCE, "bindElementsView scheme body size != card size", false, 2, null);
                            break bindViews;
                        }
                        // Children are matched to schema entries by position; entries whose type
                        // is not ELEMENT and children of any other view class are left as they
                        // are.
                        for (int index = 0; index < childCount; index++) {
                            View childAt = getBinding().elementContainer.getChildAt(index);
                            SchemaElement schemaElement = (SchemaElement) schema.getBody().getElements().get(index);
                            if (Intrinsics.areEqual(schemaElement.getType(), ElementType.ELEMENT.getValue())) {
                                if (childAt instanceof TitleElement) {
                                    bindElement((BaseElement) childAt, schemaElement.getContent().getData(), schema.getReqData(), schema.isSkeleton());
                                }
                                else if (childAt instanceof SubtitleElement) {
                                    bindElement((BaseElement) childAt, schemaElement.getContent().getData(), schema.getReqData(), schema.isSkeleton());
                                }
                                else if (childAt instanceof VoucherElement) {
                                    bindElement((BaseElement) childAt, schemaElement.getContent().getData(), schema.getReqData(), schema.isSkeleton());
                                }
                                else if (childAt instanceof ProductListElement) {
                                    bindElement((BaseElement) childAt, schemaElement.getContent().getData(), schema.getReqData(), schema.isSkeleton());
                                }
                            }
                        }
                    }
                    // The card key is recorded before the event is sent, so later binds of the
                    // same card send nothing.
                    if (!getViewModel().getShownCards().contains(cardMessage.getMessage().getCardKey())) {
                        getViewModel().getShownCards().add(cardMessage.getMessage().getCardKey());
                        EventSender.sendEvent(this, "card");
                    }
                }
            }
            // Reset on every path that set the guard, including the labeled break.
            this.isBinding = false;
        }
    }

    /**
     * Clears the container and creates one view per ELEMENT entry of a known kind; other entries
     * add no view. index counts schema entries, not added views.
     */
    private final void addElements(CardSchema cardSchema) {
        getBinding().elementContainer.removeAllViews();
        int index = 0;
        Integer zero = 0;
        for (Object next : cardSchema.getBody().getElements()) {
            int nextIndex = index + 1;
            // Throws once the counter has wrapped negative, which would take more than
            // Integer.MAX_VALUE entries.
            if (index < 0) CollectionsKt.throwIndexOverflow();
            SchemaElement schemaElement = (SchemaElement) next;
            if (Intrinsics.areEqual(schemaElement.getType(), ElementType.ELEMENT.getValue())) {
                ElementContent content = schemaElement.getContent();
                View createElement = createElement(content.getType(), content.getData(), cardSchema.getReqData(), cardSchema.isSkeleton());
                if (createElement != null) {
                    // Every element after the first gets an 8dp top margin
                    if (index != 0) {
                        // The top margin is converted with the system display metrics and rounded;
                        // at density 2.0, 8 becomes 16 px. The other three sides get 0.
                        ViewExtensions.setMargins$default(createElement, zero, Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, 8.0f, Resources.getSystem().getDisplayMetrics()))), zero, zero, false, false, 48, null);
                    }
                    // Tracking params are filled lazily through fillTrackParams, so they reflect
                    // the cell's current message when an event is sent.
                    TrackExtensions.bindTrackParams(createElement, trackParams -> fillTrackParams(trackParams));
                    getBinding().elementContainer.addView(createElement);
                }
            }
            index = nextIndex;
        }
    }

    /**
     * Clears the container and adds a single skeleton only when the id differs from lastCardId.
     */
    private final void showSkeleton(String cardId) {
        // Repeated binds with the same body id keep the existing skeleton. The id is stored as
        // lastCardId; once the schema is ready the skeleton child makes the elements rebuild.
        if (!Intrinsics.areEqual(this.lastCardId, cardId)) {
            this.lastCardId = cardId;
            getBinding().elementContainer.removeAllViews();
            LinearLayout linearLayout = getBinding().elementContainer;
            Context context = this.itemView.getContext();
            linearLayout.addView(new SkeletonElement(context, null, 0, 6, null));
        }
    }

    /**
     * Maps the content kind to an element view and binds it at once; an unknown kind returns null,
     * and addElements skips it.
     */
    private final View createElement(String type, JSONObject data, String reqData, boolean isSkeleton) {
        View view = null;
        if (!Intrinsics.areEqual(type, ElementKind.TITLE.getValue())) {
            if (!Intrinsics.areEqual(type, ElementKind.SUBTITLE.getValue())) {
                if (!Intrinsics.areEqual(type, ElementKind.VOUCHER.getValue())) {
                    if (Intrinsics.areEqual(type, ElementKind.PRODUCT_LIST.getValue())) {
                        Context context = this.itemView.getContext();
                        ProductListElement productListElement = new ProductListElement(context, null, 0, 6, null);
                        bindElement(productListElement, data, reqData, isSkeleton);
                        view = productListElement;
                    }
                }
                else {
                    Context context = this.itemView.getContext();
                    VoucherElement voucherElement = new VoucherElement(context, null, 0, 6, null);
                    bindElement(voucherElement, data, reqData, isSkeleton);
                    view = voucherElement;
                }
            }
            else {
                Context context = this.itemView.getContext();
                SubtitleElement subtitleElement = new SubtitleElement(context, null, 0, 6, null);
                bindElement(subtitleElement, data, reqData, isSkeleton);
                view = subtitleElement;
            }
        }
        else {
            Context context = this.itemView.getContext();
            TitleElement titleElement = new TitleElement(context, null, 0, 6, null);
            bindElement(titleElement, data, reqData, isSkeleton);
            view = titleElement;
        }
        return view;
    }

    /**
     * Sets request data, the skeleton flag and then the data; the track node resolves to this
     * cell, so element events use fillTrackParams.
     */
    private final void bindElement(BaseElement baseElement, JSONObject data, String reqData, boolean isSkeleton) {
        baseElement.setReqData(reqData);
        baseElement.setSkeleton(isSkeleton);
        baseElement.setData(data);
        baseElement.setTrackNode(() -> this);
    }
}
