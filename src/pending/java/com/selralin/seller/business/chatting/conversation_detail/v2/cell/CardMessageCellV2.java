/*
 * Renders a chat message whose content is a card schema, building one child view per schema
 * element inside an element container. bindWithPayloads runs the parent bind and then bindContent,
 * which updates the message container and calls bindCard. While the message is undelivered,
 * bindCard shows a skeleton. Once it is delivered, bindCard asks the view model to load the card,
 * then either rebuilds the element views through renderElements and createElementView, or rebinds
 * the existing views in place when the schema id is unchanged. renderedSchemaId and isBindingCard
 * carry state between binds of a recycled cell, and the view model's shown-key set lets the card
 * event fire once per message key.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.i18n.android.magellan.mux.tools.ViewLayoutUtils;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackParams;
import analytics.events.TrackUtils;
import com.selralin.seller.business.chatting.conversation_detail.card.CardSchema;
import com.selralin.seller.business.chatting.conversation_detail.card.ElementContent;
import com.selralin.seller.business.chatting.conversation_detail.card.ElementType;
import com.selralin.seller.business.chatting.conversation_detail.card.SchemaElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.CardElementType;
import com.selralin.seller.business.chatting.conversation_detail.card.element.ElementView;
import com.selralin.seller.business.chatting.conversation_detail.card.element.SkeletonElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.SubtitleElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.TitleElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.ProductListElement;
import com.selralin.seller.business.chatting.conversation_detail.card.element.VoucherElement;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageEntity;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.CardMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class CardMessageCellV2 extends BaseMessageCellV2 {
    /**
     * Set in createView. setUpLongClickListener returns it or throws if it is unset, so every path
     * below expects createView to have run.
     */
    public ChatMessageTypeUserSendCardBinding binding;
    // schema id of the views currently held by the element container
    private String renderedSchemaId;
    // guards against binding the card again while it is being bound
    private boolean isBindingCard;

    public CardMessageCellV2() throws Throwable {}

    /**
     * onBind only reaches bindMessage, which just calls the parent. The card content is drawn only
     * on the bindWithPayloads path.
     */
    @Override
    public void onBind(PowerListItem item) {
        bindMessage((CardMessage) item);
    }

    @Override
    public void bindWithPayloads(ChatMessage chatMessage, List list) {
        bindWithPayloads((CardMessage) chatMessage, list);
    }

    @Override
    public void onBindWithPayloads(PowerListItem item, List list) {
        bindWithPayloads((CardMessage) item, list);
    }

    @Override
    public void bindMessage(ChatMessage chatMessage) {
        bindMessage((CardMessage) chatMessage);
    }

    /**
     * Static bridge for the track-params lambda in renderElements. It calls fillTrackParams when
     * invoked, so the fields reflect the message the cell holds at that moment, not the one it
     * held when the view was built.
     */
    private static final void fillViewTrackParams(CardMessageCellV2 cardMessageCellV2, TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(cardMessageCellV2, "this$0");
        Intrinsics.checkNotNullParameter(trackParams, "params");
        cardMessageCellV2.fillTrackParams(trackParams);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ChatMessageTypeUserSendCardBinding inflate = ChatMessageTypeUserSendCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        setBinding(inflate);
        // setUpLongClickListener only returns the binding just stored; no listener is installed
        // here.
        UserMessageContainer root = setUpLongClickListener().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public final void setBinding(ChatMessageTypeUserSendCardBinding chatMessageTypeUserSendCardBinding) {
        Intrinsics.checkNotNullParameter(chatMessageTypeUserSendCardBinding, "<set-?>");
        this.binding = chatMessageTypeUserSendCardBinding;
    }

    /**
     * Getter for binding: returns it, or throws an uninitialized-property exception if createView
     * has not set it.
     */
    public final ChatMessageTypeUserSendCardBinding setUpLongClickListener() {
        ChatMessageTypeUserSendCardBinding chatMessageTypeUserSendCardBinding = this.binding;
        if (chatMessageTypeUserSendCardBinding != null) {
            return chatMessageTypeUserSendCardBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Each field is read null-safely from getMessage(). With no message, source is "seller",
     * biz_type and sub_type are null, and message_id becomes the string "null" via String.valueOf.
     */
    @Override
    public void fillTrackParams(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "params");
        CardMessage cardMessage = (CardMessage) getMessage();
        boolean z = false;
        if (cardMessage != null) {
            MessageEntity entity = cardMessage.getEntity();
            if (entity != null) {
                z = entity.isFromCustomer();
            }
        }
        trackParams.put("module_name", "message_card");
        trackParams.put("source", z ? "customer" : "seller");
        CardMessage cardMessage2 = (CardMessage) getMessage();
        CardSchema cardSchema2;
        trackParams.put("biz_type", (cardMessage2 == null || (cardSchema2 = cardMessage2.getContent()) == null) ? null : cardSchema2.getBizType());
        CardMessage cardMessage3 = (CardMessage) getMessage();
        CardSchema cardSchema3;
        trackParams.put("sub_type", (cardMessage3 == null || (cardSchema3 = cardMessage3.getContent()) == null) ? null : cardSchema3.getSubType());
        CardMessage cardMessage4 = (CardMessage) getMessage();
        MessageEntity entity4;
        trackParams.put("message_id", String.valueOf((cardMessage4 == null || (entity4 = cardMessage4.getEntity()) == null) ? null : entity4.getMessageId()));
        trackParams.put("card_type", "native");
    }

    public void bindWithPayloads(CardMessage cardMessage, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(cardMessage, "message");
        Intrinsics.checkNotNullParameter(list, "payloads");
        super.bindWithPayloads((ChatMessage) cardMessage, list);
        bindContent(cardMessage);
    }

    public void bindMessage(CardMessage cardMessage) {
        Intrinsics.checkNotNullParameter(cardMessage, "msg");
        super.bindMessage((ChatMessage) cardMessage);
    }

    private final void bindContent(CardMessage cardMessage) {
        // The status is hidden while the entity is pending.
        setUpLongClickListener().messageContainer.setShowStatus(!cardMessage.getEntity().isPending());
        setUpLongClickListener().messageContainer.bind(cardMessage.getEntity());
        bindCard(cardMessage);
        // Both actions are set again on every bind and capture the message passed here, so a
        // recycled cell responds for the message it currently shows.
        setUpLongClickListener().messageContainer.setOnClickAction(() -> {
            onContainerClick(cardMessage);
            return Unit.INSTANCE;
        });
        setUpLongClickListener().messageContainer.setOnLongClickAction(() -> {
            onContainerLongClick();
            return Unit.INSTANCE;
        });
    }

    /**
     * Does nothing when the content is null or a card bind is already running. An undelivered
     * message only shows the skeleton: it neither loads the card nor records it as shown.
     */
    private final void bindCard(CardMessage cardMessage) {
        CardSchema cardSchema = cardMessage.getContent();
        if (cardSchema != null && !this.isBindingCard) {
            this.isBindingCard = true;
            if (!cardMessage.getEntity().isDelivered()) {
                showSkeleton(cardSchema.getSchema().getId());
            } else {
                // The load request is issued on every delivered bind, before the views are rebuilt
                // or rebound.
                getViewModel().loadCard(cardMessage.getEntity().getMessageId(), cardSchema.getCardId(), cardSchema.getReqData());
                // A new schema id forces a full rebuild, and so does a "skeleton:" key left by an
                // earlier undelivered bind. The same id reuses the existing children.
                if (!Intrinsics.areEqual((Object) this.renderedSchemaId, (Object) cardSchema.getSchema().getId())) {
                    this.renderedSchemaId = cardSchema.getSchema().getId();
                    renderElements(cardSchema);
                } else {
                    // The in-place rebind pairs child view i with body entry i, so it needs the
                    // container to hold exactly one view per body entry.
                    int childCount = setUpLongClickListener().elementContainer.getChildCount();
                    if (cardSchema.getSchema().getBody().size() != childCount) {
                        ExceptionReporter.report$default(ExceptionReporter.INSTANCE, "bindElementsView scheme body size != card size", false, 2, null);
                        // a mismatching layout is reported and the card is not tracked as shown
                        this.isBindingCard = false;
                        return;
                    }
                    int i = 0;
                    while (i < childCount) {
                        final int i2 = i + 1;
                        final View childAt = setUpLongClickListener().elementContainer.getChildAt(i);
                        Object obj = cardSchema.getSchema().getBody().get(i);
                        Intrinsics.checkNotNullExpressionValue(obj, "schema.body[index]");
                        final SchemaElement schemaElement = (SchemaElement) obj;
                        // Only ELEMENT entries whose child is one of the four known element views
                        // are rebound; other children are left unchanged.
                        if (Intrinsics.areEqual((Object) schemaElement.getType(), (Object) ElementType.ELEMENT.getValue())) {
                            if (childAt instanceof TitleElement) {
                                Intrinsics.checkNotNullExpressionValue(childAt, "childView");
                                bindElement((ElementView) childAt, schemaElement.getContent().getData(), cardSchema.getReqData(), cardSchema.isSkeleton());
                            } else if (childAt instanceof SubtitleElement) {
                                Intrinsics.checkNotNullExpressionValue(childAt, "childView");
                                bindElement((ElementView) childAt, schemaElement.getContent().getData(), cardSchema.getReqData(), cardSchema.isSkeleton());
                            } else if (childAt instanceof VoucherElement) {
                                Intrinsics.checkNotNullExpressionValue(childAt, "childView");
                                bindElement((ElementView) childAt, schemaElement.getContent().getData(), cardSchema.getReqData(), cardSchema.isSkeleton());
                            } else if (childAt instanceof ProductListElement) {
                                Intrinsics.checkNotNullExpressionValue(childAt, "childView");
                                bindElement((ElementView) childAt, schemaElement.getContent().getData(), cardSchema.getReqData(), cardSchema.isSkeleton());
                            }
                        }
                        i = i2;
                    }
                }
                // The key is added before the event is sent, so a later bind of the same message
                // finds it and sends nothing.
                if (!getViewModel().getShownCardKeys().contains(cardMessage.getEntity().getMessageKey())) {
                    getViewModel().getShownCardKeys().add(cardMessage.getEntity().getMessageKey());
                    EventSender.sendEvent(this, "card");
                }
            }
            // Reset after a normal bind so the next bind can proceed. The mismatch branch resets
            // it itself before returning.
            this.isBindingCard = false;
        }
    }

    /**
     * Clears the container and adds one view for each ELEMENT entry whose element type
     * createElementView knows. Other entries are skipped without a placeholder.
     */
    private final void renderElements(CardSchema cardSchema) {
        setUpLongClickListener().elementContainer.removeAllViews();
        int i = 0;
        Integer zero = 0;
        for (Object next : (Iterable) cardSchema.getSchema().getBody()) {
            // i counts body entries, including skipped ones, so the margin test below uses the
            // body index. If body[0] is not an element, the first view added still gets the
            // margin.
            int i2 = i + 1;
            // i turns negative only after an int overflow, which throws instead of continuing with
            // a wrong index.
            if (i >= 0) {
                SchemaElement schemaElement = (SchemaElement) next;
                if (Intrinsics.areEqual((Object) schemaElement.getType(), (Object) ElementType.ELEMENT.getValue())) {
                    ElementContent content = schemaElement.getContent();
                    View elementView = createElementView(content.getElementType(), content.getData(), cardSchema.getReqData(), cardSchema.isSkeleton());
                    if (elementView != null) {
                        // every element but the first gets an 8dp top margin
                        if (i != 0) {
                            // 8 is converted from dip (unit 1) to pixels using the system display
                            // metrics; at density 2.75 this gives 22px.
                            ViewLayoutUtils.setMargins$default(elementView, zero, Integer.valueOf(MathKt.roundToInt(TypedValue.applyDimension(1, 8, Resources.getSystem().getDisplayMetrics()))), zero, zero, false, false, 48, null);
                        }
                        // Each element view reports track params taken from this cell through
                        // fillViewTrackParams.
                        TrackUtils.setTrackParams(elementView, params -> { fillViewTrackParams(this, params); return Unit.INSTANCE; });
                        setUpLongClickListener().elementContainer.addView(elementView);
                    }
                }
                i = i2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    /**
     * The container is replaced only when the id changes, so repeated binds while the message is
     * pending keep the same skeleton. The skeleton is recorded under a key distinct from the schema
     * id, so the delivered bind renders the real elements.
     */
    private final void showSkeleton(String str) {
        if (!Intrinsics.areEqual((Object) this.renderedSchemaId, (Object) ("skeleton:" + str))) {
            this.renderedSchemaId = "skeleton:" + str;
            setUpLongClickListener().elementContainer.removeAllViews();
            LinearLayout linearLayout = setUpLongClickListener().elementContainer;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // A single SkeletonElement stands in for the whole card, however many body entries the
            // schema has.
            linearLayout.addView(new SkeletonElement(context, null, 0, 6, null));
        }
    }

    /**
     * Maps the element type string to one of four element views, binds it through bindElement, and
     * returns it. Any other type returns null, which renderElements skips.
     */
    private final View createElementView(String str, JSONObject jSONObject, String str2, boolean z) {
        if (Intrinsics.areEqual((Object) str, (Object) CardElementType.TITLE.getValue())) {
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            TitleElement titleElement = new TitleElement(context, null, 0, 6, null);
            bindElement((ElementView) titleElement, jSONObject, str2, z);
            return titleElement;
        } else if (Intrinsics.areEqual((Object) str, (Object) CardElementType.SUBTITLE.getValue())) {
            Context context2 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
            SubtitleElement subtitleElement = new SubtitleElement(context2, null, 0, 6, null);
            bindElement((ElementView) subtitleElement, jSONObject, str2, z);
            return subtitleElement;
        } else if (Intrinsics.areEqual((Object) str, (Object) CardElementType.VOUCHER.getValue())) {
            Context context3 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
            VoucherElement voucherElement = new VoucherElement(context3, null, 0, 6, null);
            bindElement((ElementView) voucherElement, jSONObject, str2, z);
            return voucherElement;
        } else if (!Intrinsics.areEqual((Object) str, (Object) CardElementType.PRODUCT_LIST.getValue())) {
            return null;
        } else {
            Context context4 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "itemView.context");
            ProductListElement productListElement = new ProductListElement(context4, null, 0, 6, null);
            bindElement((ElementView) productListElement, jSONObject, str2, z);
            return productListElement;
        }
    }

    /**
     * Shared by createElementView for new views and by bindCard for reused ones, so both paths set
     * request data, skeleton flag, data and a track node supplying this cell the same way and in
     * the same order.
     */
    private final void bindElement(ElementView elementView, JSONObject jSONObject, String str, boolean z) {
        elementView.setReqData(str);
        elementView.setSkeleton(z);
        elementView.setData(jSONObject);
        elementView.setTrackNode(() -> this);
    }
}
